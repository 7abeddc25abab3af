/*
 * Dagger module that binds BaseFragment to the one fragment passed in when the module is built.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.cp365.ui.fragment.BaseFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final BaseFragment fragment;

    public FragmentModule(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    BaseFragment provideFragment() {
        return fragment;
    }
}
