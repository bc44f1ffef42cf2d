/*
 * Sets CommentsActivity's mWebAPI field for Dagger. The injector holds a Provider, and each
 * injectMembers call takes a WebAPI from it and assigns it through the static injectMWebAPI, which
 * writes the package-visible field directly.
 */
package com.zalsavel.sameeraestates.activity;

import com.zalsavel.sameeraestates.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsActivity_MembersInjector implements MembersInjector<CommentsActivity> {

  private final Provider<WebAPI> mWebAPIProvider;

  public CommentsActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {

    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<CommentsActivity> create(Provider<WebAPI> mWebAPIProvider) {

    return new CommentsActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(CommentsActivity instance) {

    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(CommentsActivity instance, WebAPI mWebAPI) {

    instance.mWebAPI = mWebAPI;
  }
}
