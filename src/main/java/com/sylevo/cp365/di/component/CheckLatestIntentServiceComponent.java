package com.sylevo.cp365.di.component;

import com.sylevo.cp365.di.module.CheckNewIntentServiceModule;
import com.sylevo.cp365.service.CheckLatestIntentService;

import dagger.Component;

/**
 * Dagger component that injects CheckLatestIntentService from CheckNewIntentServiceModule plus the
 * bindings AppComponent exposes; it needs an AppComponent when built.
 */
@Component(dependencies = AppComponent.class, modules = CheckNewIntentServiceModule.class)
public interface CheckLatestIntentServiceComponent {
    void inject(CheckLatestIntentService service);
}
