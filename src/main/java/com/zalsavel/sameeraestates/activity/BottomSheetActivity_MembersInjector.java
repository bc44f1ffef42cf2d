/*
 * Dagger member injector for BottomSheetActivity. It holds a provider for WebAPI, and for each
 * activity passed to injectMembers it takes one instance from the provider and assigns it to the
 * package-visible mWebAPI field. create and the constructor build the same thing.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetActivity_MembersInjector implements MembersInjector<BottomSheetActivity> {

  private final Provider<WebAPI> mWebAPIProvider;

  public BottomSheetActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {

    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<BottomSheetActivity> create(Provider<WebAPI> mWebAPIProvider) {

    return new BottomSheetActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(BottomSheetActivity instance) {

    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(BottomSheetActivity instance, WebAPI mWebAPI) {

    instance.mWebAPI = mWebAPI;
  }
}
