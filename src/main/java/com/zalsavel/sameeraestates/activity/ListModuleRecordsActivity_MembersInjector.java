/*
 * Fills the mWebAPI field of a ListModuleRecordsActivity with a WebAPI taken from the supplied
 * provider. create wraps a provider in a new injector. Each injectMembers call asks the provider
 * for an instance and hands it to the static injectMWebAPI, which only assigns the field.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListModuleRecordsActivity_MembersInjector implements MembersInjector<ListModuleRecordsActivity> {
  private final Provider<WebAPI> mWebAPIProvider;

  public ListModuleRecordsActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {
    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<ListModuleRecordsActivity> create(Provider<WebAPI> mWebAPIProvider) {
    return new ListModuleRecordsActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(ListModuleRecordsActivity instance) {
    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(ListModuleRecordsActivity instance, WebAPI mWebAPI) {
    instance.mWebAPI = mWebAPI;
  }
}
