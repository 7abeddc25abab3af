/*
 * Gives fragments shared plumbing: onCreate builds a fragment component from the app component and
 * injects appClient, then caches display metrics, density and an HtmlFontUtil; onViewCreated binds
 * the optional loading and refresh views. subscribeAsync runs requests off the main thread,
 * delivers results on it, and collects them in one CompositeSubscription that onDetach
 * unsubscribes. A single Toast and a single progress dialog are reused across calls, and pause and
 * resume are reported to MobclickAgent. appClient and displayMetrics are set only by onCreate, so
 * helpers that use them need it to have run.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.customview.MDProgressDialog;
import com.sylevo.cp365.di.component.DaggerFragmentComponent;
import com.sylevo.cp365.di.component.FragmentComponent;
import com.sylevo.cp365.di.module.FragmentModule;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.HtmlFontUtil;
import com.sylevo.cp365.util.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {
    private static final String logTag = LogUtils.makeLogTag(BaseFragment.class);
    /**
     * Marked nullable so layouts without these ids still bind, leaving the field null.
     */
    @Nullable@Bind(R.id.include_ll_loading) LinearLayout ll_loading;
    @Nullable@Bind(R.id.swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    public DisplayMetrics displayMetrics;
    float density;
    @Inject AppClient appClient;
    HtmlFontUtil htmlFontUtil;
    FragmentComponent fragmentComponent;
    CompositeSubscription subscriptions = new CompositeSubscription();

    private Toast toast;
    private MDProgressDialog progressDialog;

    /**
     * Uses scaledDensity, which follows the user's font scale, and truncates: 15 at 2.625 gives
     * 39.375, returned as 39.
     */
    protected final int scaleToPixels(int dipValue) {
        return (int) (displayMetrics.scaledDensity * dipValue);
    }

    public final void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Empty or null messages are ignored; one Toast is created and afterwards only its
            // text changes on later calls.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            }
            toast.setText(message);
            toast.show();
        }
    }

    public final <T> void subscribeAsync(Observable<T> observable, Action1<T> next,
                                         Action1<Throwable> error) {
        // A null composite, or one already unsubscribed, is replaced before the new
        // subscription is added.
        if (subscriptions == null) {

            subscriptions = new CompositeSubscription();
        } else if (subscriptions.isUnsubscribed()) {

            // A composite unsubscribed in onDetach would unsubscribe anything added to it at once,
            // so a fresh one is needed after the fragment is attached again.
            subscriptions = new CompositeSubscription();
        }
        // bindActivity ties delivery to the host activity; the work starts on a new thread, and
        // next or error run on the main thread.
        subscriptions.add(AppObservable.bindActivity(getActivity(), observable)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error));
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void showProgressDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Created once and reused; it can be cancelled by back or by a touch outside it.
            if (progressDialog == null) {
                progressDialog = new MDProgressDialog(getActivity());
            }
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent = DaggerFragmentComponent.builder()
                .appComponent(CaiboApp.getInstance().getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
        fragmentComponent.inject(this);
        displayMetrics = getResources().getDisplayMetrics();
        htmlFontUtil = new HtmlFontUtil();
        density = displayMetrics.density;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the superclass call, so subclasses that call super first see the
        // fields already set.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }
}
