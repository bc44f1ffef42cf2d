package com.zalsavel.sameeraestates;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no Play Store: the store's own fake, which answers "no update", stands in for it,
 * or the one a test has set in {@link #store}.
 */
@Implements(AppUpdateManagerFactory.class)
public class NoStoreUpdate {

    static FakeAppUpdateManager store;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        return store != null ? store : new FakeAppUpdateManager(context);
    }
}
