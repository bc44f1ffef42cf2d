/*
 * Builds the network stack for injection: a lenient Gson and an OkHttpClient with 60-second
 * connect and read timeouts feed a Retrofit whose calls can return RxJava 2 types, and Retrofit
 * then implements the WebAPI interface. The base URL is fixed when the module is constructed.
 */
package com.zalsavel.sameeraestates.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetModule {

    String mBaseUrl;

    public NetModule(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Lenient parsing accepts JSON that strict parsing rejects, such as unquoted names.
        return new GsonBuilder().setLenient().create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    RxJava2CallAdapterFactory provideRxAdapter() {
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient, RxJava2CallAdapterFactory rxAdapter) {
        // Retrofit rejects a base URL whose path does not end in a slash, so the value given to
        // the constructor must end in one.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(rxAdapter)
                .baseUrl(mBaseUrl)
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    WebAPI provideWebAPI(Retrofit retrofit) {
        return retrofit.create(WebAPI.class);
    }
}
