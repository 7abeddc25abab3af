/*
 * start() runs the whole session. It starts the backend on the port taken from the server URL,
 * builds StartActivity, then loops, with runUntilNextScreen advancing app time until an activity
 * is started. Each started activity is built from its intent and passed to show, which prints its
 * visible texts, any showing dialog and the latest toast, then writes a numbered PNG. When no
 * screen starts within the time limit, the next requested id is clicked on the current screen. The
 * loop ends once no screen starts and every click is used, and the backend is stopped in every
 * case.
 */
package com.sylevo.cp365;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.ui.activity.StartActivity;
import com.sylevo.cp365.util.CaiboSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host: the backend replacement on the
 * server setting's port, the manifest's Application and launcher activity, the main looper run
 * through the splash's delays; then prints each screen reached and saves its PNG under
 * target/start/. -Dguide.seen=true starts as after the guide was seen; -Dclicks=id,id clicks
 * views by id name on the screens reached; -Ddata=FILE names the data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    Application app;
    int shot;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        // A server_url whose port is 8365 gives 8365 here, so the app's requests reach this
        // backend.
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        BackendServer server = BackendServer.start(System.getProperty("data", "stubs/server/data.json"), port);
        try {
            if (Boolean.getBoolean("guide.seen")) {
                // Written before StartActivity is built, so the first launch already reads it.
                CaiboSetting.putBoolean(app, "isDummy", true);
            }
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            show(activity);
            String clicks = System.getProperty("clicks", "");
            int next = 0;
            // An empty property must give no ids, since "".split(",") would yield one empty id.
            String[] ids = clicks.isEmpty() ? new String[0] : clicks.split(",");
            while (true) {
                Intent intent = runUntilNextScreen();
                // No new screen started within the limit: use the next click, or stop once all are
                // used.
                if (intent == null) {
                    if (next >= ids.length) {
                        break;
                    }
                    // The id name is resolved in the app's package and looked up on the most
                    // recently built screen.
                    View view = activity.findViewById(app.getResources().getIdentifier(ids[next++], "id", app.getPackageName()));
                    System.out.println("click: " + ids[next - 1]);
                    view.performClick();
                    continue;
                }
                // The intent is passed along so the new screen receives its extras. The previous
                // activity is neither finished nor destroyed here.
                activity = Robolectric.buildActivity(intent.getComponent() == null ? Activity.class
                        : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                show(activity);
            }
            System.out.println("device registered: " + CaiboSetting.getBoolean(app, "isFirstUse", false));
        } finally {
            // Runs even when a screen throws, so the port is released.
            server.stop();
        }
    }

    /** Runs the main looper (and the clock) until a new screen is started, at most 10 s of app time. */
    Intent runUntilNextScreen() throws InterruptedException {
        // 100 rounds of 100 ms make the 10 s limit. The 30 ms real sleep in each round gives work
        // on other threads, such as network calls, time to post back to the main looper.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call takes one started intent off the queue. Intents without a component are
            // printed and skipped.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            } else if (intent != null) {
                System.out.println("intent: " + intent);
            }
        }
        return null;
    }

    void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        print(decor);
        // The latest dialog may belong to an earlier screen, so it is printed only if it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog: " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A decor view that has not been laid out has size 0, so the display size is used instead:
        // 360dp at xhdpi gives 720 px wide.
        int w = decor.getWidth() > 0 ? decor.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getHeight() > 0 ? decor.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // shot numbers the files in visit order, for example 1-StartActivity.png.
        File file = new File("target/start/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file);
    }

    void print(View view) {
        // A hidden view hides its whole subtree too, since isShown is false for children of a
        // hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = "";
            try {
                id = view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // a view without an id, or one made at run time
            }
            // An empty text prints its hint in brackets, or "[null]" when there is no hint.
            System.out.println("  " + id + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
