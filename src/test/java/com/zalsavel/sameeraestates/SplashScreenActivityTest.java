/*
 * Tests the splash screen's timed hand-off and its update check, with no CRM server because
 * nothing here uses the network. NoStoreUpdate replaces the update manager factory, so the splash
 * sees a fake store that reports no update unless a test sets NoStoreUpdate.store.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.zalsavel.sameeraestates.activity.LoginActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity;
import com.zalsavel.sameeraestates.activity.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoStoreUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class SplashScreenActivityTest {

    private ShadowActivity splash() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Nothing may start at 1.9 seconds, but a start must appear by 2.1, so the hand-off
        // happens around two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadow;
    }

    @Test
    public void opensLoginAfterTwoSeconds() {
        assertEquals(LoginActivity.class.getName(), splash().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensHomeWhenLoggedIn() {
        // With the login flag already set, the splash skips login and goes to home.
        sharedPreference.writeBoolean(RuntimeEnvironment.getApplication(), sharedPreference.Login_Result, true);
        assertEquals(ModulesActivity.class.getName(), splash().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offersAnAvailableUpdateAtOnce() {
        NoStoreUpdate.store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        NoStoreUpdate.store.setUpdateAvailable(2);
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The immediate update flow is shown right away, without waiting for the two-second
            // hand-off.
            assertTrue(NoStoreUpdate.store.isImmediateFlowVisible());
        } finally {
            // Clearing the static store makes later tests fall back to a fresh fake with no
            // update.
            NoStoreUpdate.store = null;
        }
    }
}
