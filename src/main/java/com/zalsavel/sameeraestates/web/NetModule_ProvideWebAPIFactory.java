/*
 * Supplies a WebAPI by asking NetModule to build one from a Retrofit instance. A null result is
 * turned into a NullPointerException carrying the message shown below.
 */
package com.zalsavel.sameeraestates.web;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideWebAPIFactory implements Factory<WebAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideWebAPIFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebAPI get() {
    // Every call fetches Retrofit and calls the module again; any reuse of the result comes only
    // from the DoubleCheck wrapper that DaggerNetComponent puts around this factory.
    return Preconditions.checkNotNull(module.provideWebAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideWebAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideWebAPIFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null check as get(), but takes the Retrofit directly instead of reading it
   * from a provider.
   */
  public static WebAPI proxyProvideWebAPI(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideWebAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
