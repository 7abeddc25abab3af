/*
 * Dagger members injector for BaseActivity. create keeps the superclass injector and two
 * providers. injectMembers first runs the superclass injector, then assigns appClient and
 * accountManager from a fresh get() on each provider. A null instance throws NullPointerException.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<AppCompatActivity> superMembersInjector;
    private final Provider<AppClient> appClientProvider;
    private final Provider<AccountManager> accountManagerProvider;

    private BaseActivity_MembersInjector(MembersInjector<AppCompatActivity> superMembersInjector, Provider<AppClient> appClientProvider, Provider<AccountManager> accountManagerProvider) {
        // These asserts only check for null when Java assertions are enabled.
        assert superMembersInjector != null;
        this.superMembersInjector = superMembersInjector;
        assert appClientProvider != null;
        this.appClientProvider = appClientProvider;
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public final void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass injector runs before the BaseActivity fields are set, so injection goes
        // from parent type to child type.
        superMembersInjector.injectMembers(instance);
        instance.appClient = appClientProvider.get();
        instance.accountManager = accountManagerProvider.get();
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<AppCompatActivity> superMembersInjector, Provider<AppClient> appClientProvider, Provider<AccountManager> accountManagerProvider) {
        return new BaseActivity_MembersInjector(superMembersInjector, appClientProvider, accountManagerProvider);
    }
}
