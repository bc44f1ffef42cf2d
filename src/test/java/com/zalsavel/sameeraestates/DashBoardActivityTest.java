/*
 * Drives the dashboard screen under Robolectric with helpers inherited from WithCrmServer. Signed
 * in as admin, the screen must build one tab per module, titled in a fixed order. With no network,
 * it must hand off to the error screen without showing any dialog.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.material.tabs.TabLayout;
import com.zalsavel.sameeraestates.activity.DashBoardActivity;
import com.zalsavel.sameeraestates.aditional.Error404Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DashBoardActivityTest extends WithCrmServer {

    @Test
    public void makesOneTabPerModuleTitledWithItsName() {
        signInAsAdmin();
        TabLayout tabs = Robolectric.buildActivity(DashBoardActivity.class).setup().get().findViewById(R.id.tabs);
        // Titles are read only after the condition holds, so they are not taken from a still-empty
        // TabLayout straight after setup.
        waitUntil(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Leads", "Potentials", "Contacts", "Accounts", "Calls", "TrackLocation", "Tickets"), titles);
    }

    @Test
    public void offlineOpensTheErrorScreenAndRequestsNothing() {
        // A null active network makes the connectivity manager report the device as offline before
        // the activity is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        waitForStart(Error404Activity.class);
        // A null latest dialog means the screen showed no dialog at all before it handed off to
        // the error screen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
