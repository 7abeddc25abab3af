package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the third picture frame. It debounces the click and forwards it to
 * deletePicThree on the target.
 */
class EmployedInfoDoctorFragment$$ViewBinder$10 extends DebouncingOnClickListener {
    final EmployedInfoDoctorFragment$$ViewBinder binder;
    final EmployedInfoDoctorFragment target;

    EmployedInfoDoctorFragment$$ViewBinder$10(EmployedInfoDoctorFragment$$ViewBinder binder, EmployedInfoDoctorFragment target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.deletePicThree();
    }
}
