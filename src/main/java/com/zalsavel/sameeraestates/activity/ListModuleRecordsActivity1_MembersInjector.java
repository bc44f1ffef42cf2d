/*
 * Fills the mWebAPI field of a ListModuleRecordsActivity1 with a WebAPI taken from the supplied
 * provider. create wraps a provider in a new injector. Each injectMembers call asks the provider
 * for an instance and hands it to the static injectMWebAPI, which only assigns the field.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListModuleRecordsActivity1_MembersInjector implements MembersInjector<ListModuleRecordsActivity1> {
  private final Provider<WebAPI> mWebAPIProvider;

  public ListModuleRecordsActivity1_MembersInjector(Provider<WebAPI> mWebAPIProvider) {
    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<ListModuleRecordsActivity1> create(Provider<WebAPI> mWebAPIProvider) {
    return new ListModuleRecordsActivity1_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(ListModuleRecordsActivity1 instance) {
    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(ListModuleRecordsActivity1 instance, WebAPI mWebAPI) {
    instance.mWebAPI = mWebAPI;
  }
}
