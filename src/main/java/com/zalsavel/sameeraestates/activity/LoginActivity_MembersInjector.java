/*
 * Fills LoginActivity's mWebAPI field from a WebAPI provider. Each injectMembers call fetches an
 * instance and passes it to the static injectMWebAPI, which assigns it directly. For that
 * assignment to compile, the field must not be private.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<WebAPI> mWebAPIProvider;

  public LoginActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {
    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<WebAPI> mWebAPIProvider) {
    return new LoginActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(LoginActivity instance, WebAPI mWebAPI) {
    instance.mWebAPI = mWebAPI;
  }
}
