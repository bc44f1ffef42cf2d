/*
 * Wraps NetModule.provideRxAdapter as a Factory of RxJava 2 call adapter factories. get calls the
 * module anew each time and rejects a null result with the message shown; create builds the
 * factory around a module, and the static proxy calls a given module directly.
 */
package com.zalsavel.sameeraestates.web;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvideRxAdapterFactory implements Factory<RxJava2CallAdapterFactory> {
  private final NetModule module;

  public NetModule_ProvideRxAdapterFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return Preconditions.checkNotNull(module.provideRxAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideRxAdapterFactory create(NetModule module) {
    return new NetModule_ProvideRxAdapterFactory(module);
  }

  public static RxJava2CallAdapterFactory proxyProvideRxAdapter(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideRxAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
