/*
 * Tests the map screen against the test CRM server, with the Google map backed by a Mockito
 * delegate whose addMarker calls are collected in markers. setUp clears the shared
 * ServerUtils.location list and installs a mocked camera-update delegate before signing in.
 * openMap then builds the screen and calls onMapReady itself. Extra tracks are posted straight to
 * the server's save endpoint, and the tests check the titles and positions of the markers drawn
 * from them.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.app.Dialog;
import android.widget.Spinner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.activity.MapsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MapsActivityTest extends WithCrmServer {

    private final IGoogleMapDelegate map = mock(IGoogleMapDelegate.class);
    /**
     * Markers are appended in the order the screen adds them, so indexes follow drawing order.
     */
    private final List<MarkerOptions> markers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The static location list would otherwise carry positions from one test into the next.
        ServerUtils.location.clear();
        // Camera updates can only be built once the factory holds a delegate; RETURNS_MOCKS makes
        // each update a non-null mock.
        CameraUpdateFactory.zza(mock(ICameraUpdateFactoryDelegate.class, RETURNS_MOCKS));
        when(map.addMarker(any())).thenAnswer(call -> {
            markers.add(call.getArgument(0));
            return null;
        });
        signInAsAdmin();
    }

    /** The host has no map renderer: the map is handed over as the renderer would, once the screen is up. */
    private MapsActivity openMap(ActivityController<MapsActivity> controller) {
        // onMapReady is called only after setup, so the screen's views exist when the map arrives.
        controller.setup().get().onMapReady(new GoogleMap(map));
        return controller.get();
    }

    private MapsActivity openMap() {
        return openMap(Robolectric.buildActivity(MapsActivity.class));
    }

    private void addTrack(String name, String lat, String longi) throws Exception {
        // Tracks are saved as user 1, the administrator, whose tracks the map shows on opening.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "api/mobileapp/index.php/SaveRecords/TrackLocation/1")
                .openConnection();
        post.setDoOutput(true);
        // The JSON is built by concatenation with no escaping, so values passed in must not
        // contain quotes or backslashes.
        post.getOutputStream().write(("{\"trackname\":\"" + name + "\",\"lat\":\"" + lat + "\",\"longi\":\"" + longi + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        // The save is confirmed by the word created in the reply before the test goes on.
        assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("created"));
    }

    private void assertMarker(int index, String title, double lat, double longi) {
        assertEquals(title, markers.get(index).getTitle());
        assertEquals(new LatLng(lat, longi), markers.get(index).getPosition());
    }

    @Test
    public void listsTheUsersAndDrawsTheChosenUsersTracks() throws Exception {
        MapsActivity maps = openMap();
        Spinner users = maps.findViewById(R.id.map_spinner);
        waitUntil(() -> users.getAdapter() != null);
        assertEquals(3, users.getAdapter().getCount());
        assertEquals("Administrator", users.getAdapter().getItem(0));
        assertEquals("Kumar", users.getAdapter().getItem(1));
        // Nothing is drawn before a user is chosen and the refresh is clicked.
        assertTrue(markers.isEmpty());

        users.setSelection(1);
        // Choosing the second user sets User_ID to 5 once the selection is handled, which the
        // refresh then uses.
        waitUntil(() -> "5".equals(maps.User_ID));
        maps.findViewById(R.id.img_refersh).performClick();
        waitUntil(() -> !markers.isEmpty());
        // The map is cleared before the chosen user's tracks are drawn.
        verify(map).clear();
        assertEquals(2, markers.size());
        assertMarker(0, "Day in", 17.4401, 78.3489);
        assertMarker(1, "Check in", 17.4156, 78.4347);
    }

    @Test
    public void titlesInProperCaseZeroPositionTakesThePreviousOneUnparsableOneStopsTheDrawing() throws Exception {
        // Worked case: the first Day In at 0,0 has no earlier position and is not drawn, Check In
        // is drawn at 17.5,78.5, Check Out at 0,0 takes that same position, and north cannot be
        // parsed, so drawing stops and the last Day In never appears.
        addTrack("Day In", "0", "0");
        addTrack("Check In", "17.5", "78.5");
        addTrack("Check Out", "0", "0");
        addTrack("Day Out", "north", "78.6");
        addTrack("Day In", "17.6", "78.6");
        openMap();
        waitUntil(() -> !markers.isEmpty());
        assertEquals(2, markers.size());
        assertMarker(0, "Check in", 17.5, 78.5);
        assertMarker(1, "Check out", 17.5, 78.5);
    }

    @Test
    public void turningTheScreenWhileTheTracksLoadClosesItsLoadingDialog() {
        // Dropping every task means the load's completion never runs to dismiss the dialog, so
        // only the recreate can close it.
        ShadowPausedAsyncTask.overrideExecutor(load -> { }); // the load is still running
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class);
        openMap(controller);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Recreating destroys the first activity, whose loading dialog must be dismissed with it.
        controller.recreate();
        assertFalse(loading.isShowing());
    }
}
