/*
 * Sets CreateRecordsActivity1's mWebAPI field for Dagger. The injector keeps a Provider, and each
 * injectMembers call asks it for a WebAPI and hands it to the static injectMWebAPI, which assigns
 * the same-package field directly.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateRecordsActivity1_MembersInjector
    implements MembersInjector<CreateRecordsActivity1> {

  private final Provider<WebAPI> mWebAPIProvider;

  public CreateRecordsActivity1_MembersInjector(Provider<WebAPI> mWebAPIProvider) {

    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<CreateRecordsActivity1> create(Provider<WebAPI> mWebAPIProvider) {

    return new CreateRecordsActivity1_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(CreateRecordsActivity1 instance) {

    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(CreateRecordsActivity1 instance, WebAPI mWebAPI) {

    instance.mWebAPI = mWebAPI;
  }
}
