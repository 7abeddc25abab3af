package com.sylevo.cp365.di.component;

import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.AccountManager;

import dagger.Component;

/**
 * Root Dagger component; its two provision methods are the only AppModule bindings that dependent
 * components can use.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    AppClient appClient();

    AccountManager accountManager();
}
