/*
 * Application class that initialises Firebase when the process starts and builds the Dagger
 * network graph on first request, from the BaseUrl stored in preferences.
 */
package com.zalsavel.sameeraestates;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.zalsavel.sameeraestates.web.AppModule;
import com.zalsavel.sameeraestates.web.DaggerNetComponent;
import com.zalsavel.sameeraestates.web.NetComponent;
import com.zalsavel.sameeraestates.web.NetModule;

public class App extends Application {

    private NetComponent mNetComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity or receiver, so later Firebase calls find a default app.
        FirebaseApp.initializeApp(this);
    }

    /**
     * Built on first use, against the BaseUrl that login stores before it injects.
     */
    public NetComponent getNetComponent() {
        // The component is cached after the first call, so a BaseUrl stored later is not picked up
        // until the process restarts.
        if (mNetComponent == null) {
            mNetComponent = DaggerNetComponent.builder()
                    .appModule(new AppModule(this))
                    .netModule(new NetModule(sharedPreference.readString(this, sharedPreference.BaseUrl, "")))
                    .build();
        }
        return mNetComponent;
    }
}
