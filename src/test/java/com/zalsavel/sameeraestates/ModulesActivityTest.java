/*
 * Checks the home screen after an administrator sign-in: both the drawer and the dashboard fill
 * with the modules the server returns, and a drawer row starts the record list with its module
 * name and id. Logout clears the session preferences and returns to login, and signing in again
 * reaches the same server.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.LoginActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ModulesActivityTest extends WithCrmServer {

    private ModulesActivity home() {
        // Sign-in must finish before home is built, since home loads its modules with the stored
        // session.
        signInAsAdmin();
        return Robolectric.buildActivity(ModulesActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void drawerAndDashboardShowTheModulesAndARowOpensItsList() {
        ModulesActivity home = home();
        RecyclerView drawer = home.findViewById(R.id.mainpage_recyclerview);
        RecyclerView dashboard = home.findViewById(R.id.home_recyclerview);
        waitUntil(() -> drawer.getAdapter() != null && dashboard.getAdapter() != null);
        assertEquals(7, drawer.getAdapter().getItemCount());
        assertEquals(7, dashboard.getAdapter().getItemCount());
        View tile = row(dashboard, 0);
        assertEquals("Leads", text(tile, R.id.grid_item_name));
        // The Leads tile's count of 3 matches the three rows the Leads list shows.
        assertEquals("3", text(tile, R.id.grid_item_count));
        View leads = row(drawer, 0);
        assertEquals("Leads", text(leads, R.id.nav_list_title));

        leads.performClick();
        Intent list = waitForStart(ListModuleRecordsActivity.class);
        assertEquals("Leads", list.getStringExtra("ModuleName"));
        // The drawer row passes the module id as a string alongside the name.
        assertEquals("7", list.getStringExtra("Moduleid"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginWhichSignsInToTheSameServer() {
        home().findViewById(R.id.logout_lay).performClick();
        waitForStart(LoginActivity.class);
        // Reading with a default of true proves the flag was written as false rather than merely
        // absent.
        assertFalse(sharedPreference.readBoolean(app, sharedPreference.Login_Result, true));
        assertEquals("", sharedPreference.readString(app, sharedPreference.BaseUrl, ""));
        signInAsAdmin();
        // The login screen reuses the server URL setting that WithCrmServer wrote, so the stored
        // URL field equals it.
        assertEquals(server.url(), sharedPreference.readString(app, sharedPreference.CRMurlEdt, ""));
    }
}
