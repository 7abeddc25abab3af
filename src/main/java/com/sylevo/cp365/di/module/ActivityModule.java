/*
 * Dagger module that binds BaseActivity to the one activity passed in when the module is built.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.cp365.ui.activity.BaseActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    BaseActivity provideActivity() {
        return activity;
    }
}
