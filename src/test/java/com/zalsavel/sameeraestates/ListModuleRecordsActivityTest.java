/*
 * Drives the record-list screen against the CRM server that WithCrmServer starts for each test,
 * after signing in as the administrator. Each test reaches a list from a home tile or opens it
 * directly by module name. It then reads freshly bound rows and clicks their check-in, comments,
 * call and detail areas. The screens those clicks start are read back through waitForStart or the
 * application shadow, and their extras are checked. Network answers arrive on the main looper, so
 * after each click the test waits for a condition rather than a fixed delay.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.activity.CommentsActivity;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;
import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListModuleRecordsActivityTest extends WithCrmServer {

    @Test
    public void homeTileOpensTheListAndCheckInPostsTheLastKnownLocation() {
        signInAsAdmin();
        // The GPS fix is set before the list opens, so the later check-in finds a last known
        // location; the last assertion reads these same coordinates back.
        locatedAt(17.385, 78.4867);

        // The home screen is built directly, and its dashboard fills only once the module list
        // arrives, hence the wait for children before clicking a tile.
        RecyclerView tiles = Robolectric.buildActivity(ModulesActivity.class).setup().get().findViewById(R.id.home_recyclerview);
        waitUntil(() -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).performClick();
        // The intent the tile started is replayed into a new list screen, so the list receives
        // exactly the extras the tile put in.
        ListView leads = openList(waitForStart(ListModuleRecordsActivity.class));
        assertEquals(3, leads.getCount());

        Spinner views = ((View) leads.getParent()).findViewById(R.id.module_views_spinner);
        assertEquals(3, views.getCount());
        // Picking the third of the three views reloads the list from the server, and the row count
        // drops from 3 to 1.
        views.setSelection(2);
        waitUntil(() -> leads.getCount() == 1);
        assertEquals("Suresh Reddy", text(row(leads, 0), R.id.lbl_name));

        row(leads, 0).findViewById(R.id.check_in_layout).performClick();
        // The label changes to Check Out only after the check-in post succeeds, so the wait also
        // covers the network round trip.
        waitUntil(() -> text(row(leads, 0), R.id.list_item_check_txt).equals("Check Out"));
        // The first TrackLocation row is the newest track, and its label joins latitude and
        // longitude with no separator.
        assertEquals("Lat:17.385Long:78.4867", text(row(openList("TrackLocation"), 0), R.id.lbl_mobile_no));
    }

    @Test
    public void aFailedCheckInIsShownAndTheRowStays() {
        signInAsAdmin();
        ListView leads = openList("Leads");
        // Stopping the server before the click makes the check-in request fail to connect, so the
        // row must keep Check In.
        server.stop();
        row(leads, 0).findViewById(R.id.check_in_layout).performClick();
        // The failure toast is posted asynchronously, so the test waits for any toast before
        // checking its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertEquals("Check In", text(row(leads, 0), R.id.list_item_check_txt));
    }

    @Test
    public void rowButtonsOpenTheirScreensForTheRecord() {
        signInAsAdmin();
        View irfan = row(openList("Leads"), 0);
        // A long click, not a plain click, on the comments area is what opens the comments screen
        // for record 103.
        irfan.findViewById(R.id.comments_in_layout).performLongClick();
        assertEquals("103", waitForStart(CommentsActivity.class).getStringExtra("RecordId"));

        irfan.findViewById(R.id.call_in_layout).performClick();
        // The dial intent has no component, so waitForStart would pass over it; the next started
        // activity is read straight from the shadow instead.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9988776655", dial.getDataString());

        irfan.findViewById(R.id.detail_in_layout).performClick();
        Intent detail = waitForStart(DetailViewModuleRecordsActivity.class);
        // Joining the three extras into one string lets a single assertion cover record id, module
        // and user name.
        assertEquals("103 Leads Mohammed Irfan", detail.getStringExtra("RecordId") + " " + detail.getStringExtra("ModuleName")
                + " " + detail.getStringExtra("user_name"));

        irfan.performClick();
        Intent form = waitForStart(CreateRecordsActivity.class);
        assertEquals("103 Leads", form.getStringExtra("RecordId") + " " + form.getStringExtra("ModuleName"));
    }

    @Test
    public void callsRowsPlayOnlyARecordingAndConvertTheCallerToALead() {
        signInAsAdmin();
        // Row 1 of Calls has no recording, so Play on it must only warn.
        View missed = row(openList("Calls"), 1);
        assertEquals("Play", text(missed, R.id.list_item_check_txt));
        missed.findViewById(R.id.check_in_layout).performClick();
        // The toast here is read without waiting, so it must be shown synchronously on the click.
        assertEquals("There is no Record to play", ShadowToast.getTextOfLatestToast());

        assertEquals("Convert", text(missed, R.id.list_item_comments_txt));
        missed.findViewById(R.id.comments_in_layout).performClick();
        Intent form = waitForStart(CreateRecordsActivity.class);
        // The trailing space means the RecordId extra is present and empty; an absent extra would
        // print as null.
        assertEquals("Leads Calls 9555512345 ", form.getStringExtra("ModuleName") + " " + form.getStringExtra("Label") + " "
                + form.getStringExtra("mobile_no") + " " + form.getStringExtra("RecordId"));
    }

    /** Each module's row shows its name and hands its own record id and number to the buttons. */
    @Test
    public void eachModulesRowCarriesItsRecordIdAndNumber() {
        signInAsAdmin();
        // Columns are module, the name shown on row 0, its record id, and its phone number, which
        // is null where no dial should start.
        String[][] firstRows = {{"Potentials", "Green Valley Plots", "109", "9000022222"},
                {"Contacts", "Deepa Menon", "107", "9000022222"}, {"Accounts", "Green Valley Infra", "105", "8045671234"},
                {"HelpDesk", "Registration documents", "111", null}, {"Calls", "9123456780", "114", "9123456780"}};
        for (String[] expected : firstRows) {
            View first = row(openList(expected[0]), 0);
            assertEquals(expected[1], text(first, R.id.lbl_name));
            first.findViewById(R.id.detail_in_layout).performClick();
            // waitForStart consumes the detail intent, so the next started activity checked below
            // can only come from the call click.
            assertEquals(expected[2], waitForStart(DetailViewModuleRecordsActivity.class).getStringExtra("RecordId"));
            first.findViewById(R.id.call_in_layout).performClick();
            // getNextStartedActivity returns null when the call click started nothing.
            Intent dial = shadowOf(app).getNextStartedActivity();
            // The module name is the assertion message, so a failure names its row; both sides are
            // null when no number is expected and none is dialled.
            assertEquals(expected[0], expected[3] == null ? null : "tel:" + expected[3], dial == null ? null : dial.getDataString());
        }
    }
}
