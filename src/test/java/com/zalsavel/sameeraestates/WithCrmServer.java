package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavel.sameeraestates.RequestDAO.ListModuleRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.LoginActivity;

import crm.CrmServer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a fresh CRM stand-in, and the app's CRM URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithCrmServer {

    protected CrmServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new CrmServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        sharedPreference.writeString(app, sharedPreference.ServerUrl, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; network answers arrive on it.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app starts the given screen, and returns its intent; other starts are passed over.
     */
    protected Intent waitForStart(Class<?> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /**
     * Signs in through the login screen, as a user does.
     */
    protected LoginActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.siginbutton).performClick();
        return login;
    }

    protected void signInAsAdmin() {
        signIn("admin", "admin@123");
        waitUntil(() -> sharedPreference.readBoolean(app, sharedPreference.Login_Result, false));
    }

    /**
     * Opens a module's record list as the intent asks, and returns it once its rows are in.
     */
    protected ListView openList(Intent intent) {
        ListModuleRecordsActivity screen = Robolectric.buildActivity(ListModuleRecordsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.module_records_list);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    protected ListView openList(String module) {
        return openList(new Intent(app, ListModuleRecordsActivity.class).putExtra("ModuleName", module));
    }

    /** A freshly bound row of the list's current adapter. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Grants the location permission and gives the device a GPS fix there. */
    protected void locatedAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Every user's tracks as the stand-in lists them (TrackLocation, All Tracks), newest first; after a sign-in.
     */
    protected List<ListRecordResponseSuccess> tracks() {
        ListModuleRequestDAO allTracks = new ListModuleRequestDAO();
        allTracks.setCvid("13");
        return ((App) app).getNetComponent().webAPI().listModuleRecords("TrackLocation", "1", allTracks).blockingFirst().getResult();
    }
}
