/*
 * Sets the WebAPI field of a ModulesActivity from a Provider. The constructor, or create, stores
 * the provider, and injectMembers asks it for an instance on each call and writes it through
 * injectMWebAPI. The field is package-visible, so this class in the same package can assign it
 * directly.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModulesActivity_MembersInjector implements MembersInjector<ModulesActivity> {
  private final Provider<WebAPI> mWebAPIProvider;

  public ModulesActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {
    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<ModulesActivity> create(Provider<WebAPI> mWebAPIProvider) {
    return new ModulesActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(ModulesActivity instance) {
    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(ModulesActivity instance, WebAPI mWebAPI) {
    instance.mWebAPI = mWebAPI;
  }
}
