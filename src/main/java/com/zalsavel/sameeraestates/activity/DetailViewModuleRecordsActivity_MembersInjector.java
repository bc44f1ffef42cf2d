/*
 * Sets DetailViewModuleRecordsActivity's mWebAPI field for Dagger. The injector keeps a Provider,
 * and every injectMembers call obtains a WebAPI from it and passes it to the static injectMWebAPI,
 * which assigns the same-package field on the given instance.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailViewModuleRecordsActivity_MembersInjector
    implements MembersInjector<DetailViewModuleRecordsActivity> {

  private final Provider<WebAPI> mWebAPIProvider;

  public DetailViewModuleRecordsActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {

    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<DetailViewModuleRecordsActivity> create(
      Provider<WebAPI> mWebAPIProvider) {

    return new DetailViewModuleRecordsActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(DetailViewModuleRecordsActivity instance) {

    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(DetailViewModuleRecordsActivity instance, WebAPI mWebAPI) {

    instance.mWebAPI = mWebAPI;
  }
}
