/*
 * Hands the Application passed to the constructor to the object graph; every request gets that
 * same object, since the provider returns the stored field.
 */
package com.zalsavel.sameeraestates.web;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }
}
