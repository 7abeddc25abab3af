/*
 * Binds the home fragment's five required views by resource id after the base binder has bound its
 * own fields. unbind clears the same five fields so the fragment holds no view references once its
 * view is gone.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class HomeFragments$$ViewBinder<T extends HomeFragments> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so any inherited fields are set before the fragment's own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the inflated layout, and the quoted
        // field description appears in that error.
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.fragment_main_recycleView, "field 'rvInquiry'");
        target.rvInquiry = finder.castView(view, R.id.fragment_main_recycleView, "field 'rvInquiry'");
        view = finder.findRequiredView(source, R.id.main_fragment_notice_tv, "field 'mainFragmentNoticeTv'");
        target.mainFragmentNoticeTv = finder.castView(view, R.id.main_fragment_notice_tv, "field 'mainFragmentNoticeTv'");
        view = finder.findRequiredView(source, R.id.homepage_vp_home_advertisement, "field 'homeVp'");
        target.homeVp = finder.castView(view, R.id.homepage_vp_home_advertisement, "field 'homeVp'");
        view = finder.findRequiredView(source, R.id.homepage_ll_viewpager_dots, "field 'llViewpagerDots'");
        target.llViewpagerDots = finder.castView(view, R.id.homepage_ll_viewpager_dots, "field 'llViewpagerDots'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // The fields are set to null in the same order bind filled them.
        target.swiperefreshlayout = null;
        target.rvInquiry = null;
        target.mainFragmentNoticeTv = null;
        target.homeVp = null;
        target.llViewpagerDots = null;
    }
}
