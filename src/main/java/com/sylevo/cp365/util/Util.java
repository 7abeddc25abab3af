package com.sylevo.cp365.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Util {

    /**
     * The password rule: 6 to 16 characters, letters and digits only.
     * Returns 0 when the password keeps it, 1 for a wrong length, 2 for another character.
     */
    public static int checkPassword(String password) {
        if (password.length() < 6 || password.length() > 16) {
            return 1;
        }
        if (!password.matches("[A-Za-z0-9]+")) {
            return 2;
        }
        return 0;
    }

    /** Offers items[0] (a phone number) to call and items[1] to cancel. */
    public static void showCallDialog(final Context context, String title, final String[] items) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + items[0])));
                }
                dialog.dismiss();
            }
        }).show();
    }
}
