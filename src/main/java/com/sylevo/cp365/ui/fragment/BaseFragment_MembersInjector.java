/*
 * Injects BaseFragment's dependencies: create pairs the injector for the Fragment supertype with
 * an AppClient provider, and injectMembers runs the supertype injector before assigning appClient
 * from provider.get(). A null instance raises NullPointerException, while the constructor's null
 * checks are assert statements, active only when assertions are enabled; whether each get returns
 * a shared client depends on the provider's binding.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v4.app.Fragment;

import com.sylevo.cp365.network.AppClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> parentMembersInjector;
  private final Provider<AppClient> appClientProvider;

  private BaseFragment_MembersInjector(
      MembersInjector<Fragment> parentMembersInjector, Provider<AppClient> appClientProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert appClientProvider != null;
    this.appClientProvider = appClientProvider;
  }

  @Override
  public final void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentMembersInjector.injectMembers(instance);
    instance.appClient = appClientProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> parentMembersInjector, Provider<AppClient> appClientProvider) {
    return new BaseFragment_MembersInjector(parentMembersInjector, appClientProvider);
  }
}
