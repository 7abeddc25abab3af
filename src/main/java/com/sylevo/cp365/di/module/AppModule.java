/*
 * Dagger module for application-wide objects, built around the CaiboApp instance.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.AccountManager;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final CaiboApp app;

    public AppModule(CaiboApp app) {
        this.app = app;
    }

    @Provides
    AppClient provideAppClient() {
        return AppClient.getInstance();
    }

    /**
     * Unscoped, so each injection gets a new AccountManager built on the app.
     */
    @Provides
    AccountManager provideAccountManager() {
        return new AccountManager(app);
    }
}
