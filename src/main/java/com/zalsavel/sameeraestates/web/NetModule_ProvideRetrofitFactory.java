/*
 * Supplies a Retrofit from NetModule.provideRetrofit, pulling its three inputs from providers
 * rather than holding instances. Each get asks the Gson, client and adapter providers in that
 * order and passes their results to the module; a null Retrofit fails the non-null check with the
 * message shown. The static proxy takes ready instances and a module instead of providers.
 */
package com.zalsavel.sameeraestates.web;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * Providers are kept, not values, so each get receives whatever they return at that moment.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> rxAdapterProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxAdapterProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.rxAdapterProvider = rxAdapterProvider;
  }

  @Override
  public Retrofit get() {
    // A provider that throws stops the call before the module method runs.
    return Preconditions.checkNotNull(module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get(), rxAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> rxAdapterProvider) {
    return new NetModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider, rxAdapterProvider);
  }

  public static Retrofit proxyProvideRetrofit(NetModule instance, Gson gson,
      OkHttpClient okHttpClient, RxJava2CallAdapterFactory rxAdapter) {
    return Preconditions.checkNotNull(instance.provideRetrofit(gson, okHttpClient, rxAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
