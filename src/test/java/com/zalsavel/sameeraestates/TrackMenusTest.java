/*
 * Clicks each toolbar track item on the comments and home screens with the device located at a
 * fixed point. Through tracks() it checks that one new track of the right type and coordinates
 * reaches the server, and that the clicked item hides itself and shows its partner.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.sameeraestates.activity.ModulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Check in / check out (comments menu) and Day In / Day Out (home menu): each item posts its own
 * track type at the device's last known location and swaps itself for the other.
 */
public class TrackMenusTest extends WithCrmServer {

    /**
     * The visibility swap is checked at once, but the track only after the list grows by one;
     * since tracks come newest first, get(0) is the new track.
     */
    private ListRecordResponseSuccess clickAndReadTrack(Menu menu, int item, int shown, int hidden, String type) {
        int before = tracks().size();
        menu.performIdentifierAction(item, 0);
        assertTrue(menu.findItem(shown).isVisible());
        assertFalse(menu.findItem(hidden).isVisible());
        waitUntil(() -> tracks().size() == before + 1);
        ListRecordResponseSuccess track = tracks().get(0);
        assertEquals(type, track.getValue0());
        // These coordinates must match the fix that locatedAt sets in the test.
        assertEquals("17.4239 78.4738", track.getValue2() + " " + track.getValue3());
        return track;
    }

    @Test
    public void eachItemPostsItsTrackAndSwapsWithTheOther() {
        signInAsAdmin();
        locatedAt(17.4239, 78.4738);
        Menu comments = ((Toolbar) CommentsActivityTest.commentsOfLead101(app).get().findViewById(R.id.toolbar)).getMenu();
        // Only check in is offered at first.
        assertFalse(comments.findItem(R.id.checkout).isVisible());
        ListRecordResponseSuccess checkIn = clickAndReadTrack(comments, R.id.checkin, R.id.checkout, R.id.checkin, "Check In");
        assertEquals("Leads", checkIn.getValue5());
        assertEquals("Road No 12, Banjara Hills, Hyderabad, 500034, India", checkIn.getValue4());
        // Check out carries the module name Leads, the same as check in.
        assertEquals("Leads", clickAndReadTrack(comments, R.id.checkout, R.id.checkin, R.id.checkout, "Check Out").getValue5());

        Menu home = ((Toolbar) Robolectric.buildActivity(ModulesActivity.class).setup().get().findViewById(R.id.toolbar)).getMenu();
        // The home menu likewise starts with only Day In offered.
        assertFalse(home.findItem(R.id.dayout).isVisible());
        clickAndReadTrack(home, R.id.dayin, R.id.dayout, R.id.dayin, "Day In");
        clickAndReadTrack(home, R.id.dayout, R.id.dayin, R.id.dayout, "Day Out");
    }
}
