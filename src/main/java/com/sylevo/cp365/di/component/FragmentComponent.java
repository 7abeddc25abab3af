package com.sylevo.cp365.di.component;

import com.sylevo.cp365.di.module.FragmentModule;
import com.sylevo.cp365.ui.fragment.BaseFragment;

import dagger.Component;

/**
 * Dagger component that injects a BaseFragment from FragmentModule and AppComponent's exposed
 * bindings; it needs an AppComponent when built.
 */
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void inject(BaseFragment fragment);
}
