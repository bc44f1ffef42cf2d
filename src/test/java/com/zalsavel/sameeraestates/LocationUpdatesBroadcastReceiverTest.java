/*
 * Checks that location fixes sent to the app's updates receiver are posted as tracks only when the
 * login turned location updates on. deliver builds the same broadcast the provider's pending
 * intent would send, carrying a LocationResult extra. The tests then compare the server's track
 * list before and after. One test swaps the io scheduler, which is reset after every test.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationResult;
import com.zalsavel.sameeraestates.Location.LocationUpdatesBroadcastReceiver;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/**
 * The fused provider is a host service: the test delivers its updates as the provider's pending intent would.
 */
public class LocationUpdatesBroadcastReceiverTest extends WithCrmServer {

    private static Location at(double latitude, double longitude) {
        // Only latitude and longitude are set; no accuracy, time or altitude is given.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private void deliver(Location... locations) {
        Intent intent = new Intent(LocationUpdatesBroadcastReceiver.Companion.getACTION_PROCESS_UPDATES())
                .setClass(app, LocationUpdatesBroadcastReceiver.class)
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Arrays.asList(locations)));
        // The assertion fails here if the extra key is not the one LocationResult reads, rather
        // than letting the receiver silently find no result.
        assertTrue(LocationResult.hasResult(intent));
        app.sendBroadcast(intent);
    }

    @After
    public void resetSchedulers() {
        // The trampoline io scheduler set by one test would otherwise leak into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void postsEachLocationAsATrackAfterALoginWithLocationOn() {
        signInAsAdmin();
        assertEquals("1", sharedPreference.readString(app, sharedPreference.Location_update, ""));
        // Two fixes are delivered, so the list must grow by exactly two.
        int before = tracks().size();
        deliver(at(17.385, 78.4867), at(17.4399, 78.4983));
        waitUntil(() -> tracks().size() == before + 2);
        Set<String> posted = new HashSet<>();
        // Tracks are listed newest first, so the two new ones are the first two; a set is used
        // because their order between each other is not asserted.
        for (ListRecordResponseSuccess track : tracks().subList(0, 2)) {
            posted.add(track.getValue0() + " " + track.getValue2() + "," + track.getValue3());
        }
        assertEquals(Set.of("Location Updation 17.385,78.4867", "Location Updation 17.4399,78.4983"), posted);
    }

    @Test
    public void postsNothingAfterALoginWithLocationOff() {
        signIn("sita", "sita@123");
        waitUntil(() -> sharedPreference.readBoolean(app, sharedPreference.Login_Result, false));
        assertEquals("0", sharedPreference.readString(app, sharedPreference.Location_update, ""));
        int before = tracks().size();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // a post would end before sendBroadcast returns
        deliver(at(17.385, 78.4867));
        // Idling the main looper lets any work the broadcast queued run before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, tracks().size());
    }
}
