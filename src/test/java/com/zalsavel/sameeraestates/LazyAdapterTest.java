/*
 * Checks how the module-list adapter turns one record into a row: placeholders for missing values,
 * capitalised names, check-in state, the comments button's text and colour for calls, the badge
 * letter and the long-press path to comments. Records are parsed from lenient JSON into
 * ListRecordResponseSuccess and bound through getView on a throwaway host activity. One test
 * instead puts the adapter behind a real ListView to watch rows appear as records are added.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.sameeraestates.Utils.RoundedLetterView;
import com.zalsavel.sameeraestates.activity.CommentsActivity;
import com.zalsavel.sameeraestates.adapter.LazyAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LazyAdapterTest {

    /** The row the adapter binds for one record of the module, given as (lenient) JSON. */
    private static View bind(String module, String json) {
        // Each call builds a fresh host, so no row or started activity carries over between binds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's fromJson on a string reads leniently, which accepts the single quotes and
        // unquoted names used in these tests.
        List<ListRecordResponseSuccess> rows = List.of(new Gson().fromJson(json, ListRecordResponseSuccess.class));
        // A null convertView and parent make the adapter inflate a new row for record 0.
        return new LazyAdapter(host, rows, module, "7", "", "", "", module).getView(0, null, null);
    }

    private static TextView view(View row, int id) {
        return row.findViewById(id);
    }

    private static String text(View row, int id) {
        return view(row, id).getText().toString();
    }

    @Test
    public void leadRowsShowPlaceholdersForEmptyAndNullValues() {
        // The strings null and NULL count as missing, like an empty string. value0 gives the name,
        // value1 the phone, value2 the email and value4 the status.
        View row = bind("Leads", "{value0:'null',value1:'',value2:'NULL',value3:'',value4:'',value5:'7',value6:'',"
                + "trackStatus:'',lastUpdate:'null'}");
        assertEquals("Unknown User", text(row, R.id.lbl_name));
        assertEquals("Email Unavailable", text(row, R.id.lbl_companyname));
        assertEquals("Phone number Unavailable", text(row, R.id.lbl_mobile_no));
        // A missing phone number is also shown in red.
        assertEquals(Color.RED, view(row, R.id.lbl_mobile_no).getCurrentTextColor());
        assertEquals("Status Unavailable", text(row, R.id.labelstatus));
        assertEquals("Status Unavailable", text(row, R.id.lastupdate));
        // An empty trackStatus offers Check In.
        assertEquals("Check In", text(row, R.id.list_item_check_txt));

        // With values present, the name is capitalised (suresh becomes Suresh) and trackStatus is
        // shown as given.
        row = bind("Leads", "{value0:'suresh',value1:'98765',value2:'s@x.in',value3:'',value4:'Hot',value5:'7',value6:'',"
                + "trackStatus:'Check Out',lastUpdate:'2024-05-10 10:00:00'}");
        assertEquals("Suresh 98765 s@x.in Hot Check Out", text(row, R.id.lbl_name) + " " + text(row, R.id.lbl_mobile_no) + " "
                + text(row, R.id.lbl_companyname) + " " + text(row, R.id.labelstatus) + " " + text(row, R.id.list_item_check_txt));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aListViewTakesTheRecordsEmptyAndAsTheyGrow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ListRecordResponseSuccess> records = new ArrayList<>();
        LazyAdapter adapter = new LazyAdapter(host, records, "Leads", "7", "", "", "", "Leads");
        ListView list = new ListView(host);
        host.setContentView(list);
        // The adapter is set while the list is still empty, so it must handle zero records.
        list.setAdapter(adapter);
        List<String> shown = new ArrayList<>();
        for (String name : List.of("suresh", "anitha", "ravi")) {
            records.add(new Gson().fromJson("{value0:'" + name + "',value1:'98765',value2:'',value3:'',value4:'',value5:'7',"
                    + "value6:'',trackStatus:'',lastUpdate:''}", ListRecordResponseSuccess.class));
            // The adapter reads the list it was given, so adding to records and notifying is
            // enough for the new row to appear.
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            // The last laid-out child is the record just added.
            shown.add(text(list.getChildAt(list.getChildCount() - 1), R.id.lbl_name));
        }
        assertEquals(List.of("Suresh", "Anitha", "Ravi"), shown);
    }

    @Test
    public void aLongPressOnTheCommentsButtonOpensTheCommentsAlone() {
        View row = bind("Leads", "{value0:'suresh',value1:'98765',value2:'',value3:'',value4:'',value5:'101',value6:'',"
                + "trackStatus:'',lastUpdate:''}");
        Activity host = (Activity) row.getContext();
        // The row must be attached to a window to receive touch events and to post a long press.
        host.setContentView(row);
        View button = row.findViewById(R.id.comments_in_layout);
        long down = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so the
        // touch lands at 1,1 inside the button.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Two seconds passes the long-press timeout before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommentsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // No second start means the release after the long press did not also fire a click.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void callsCommentButtonFollowsTheCallsCode() {
        // Each entry is the code in value4, the expected button text and the expected colour; code
        // 9 falls back to Comments in black.
        String[][] states = {{"0", "Convert", "" + Color.RED}, {"1", "Converted", "" + Color.GREEN},
                {"2", "Update", "" + Color.RED}, {"3", "Updated", "" + Color.BLUE}, {"4", "Converted", "" + Color.GREEN},
                {"5", "Updated", "" + Color.GREEN}, {"9", "Comments", "" + Color.BLACK}};
        for (String[] state : states) {
            View row = bind("Calls", "{value0:'9555512345',value1:'',value2:'Missed',value3:'',value4:'" + state[0]
                    + "',value5:'0',value6:'113',trackStatus:'',lastUpdate:''}");
            TextView button = view(row, R.id.list_item_comments_txt);
            // Text and colour go into one string so that a mismatch on either fails, and the code
            // is the failure message.
            assertEquals(state[0], state[1] + " " + state[2], button.getText() + " " + button.getCurrentTextColor());
        }
    }

    @Test
    public void theBadgeLetterSkipsAPlusNumbersCountryCode() {
        // Each entry is module, value and expected letter. +441234567 gives 1, the digit after
        // +44; a plain number gives its first digit; a leading space is dropped and the letter
        // upper-cased.
        String[][] badges = {{"Calls", "+441234567", "1"}, {"Calls", "9555512345", "9"}, {"Leads", " anitha", "A"}};
        for (String[] badge : badges) {
            // The value fills both value0 and value1, so the check holds whichever field the
            // module draws its badge from.
            View row = bind(badge[0], "{value0:'" + badge[1] + "',value1:'" + badge[1] + "',value2:'',value3:'',value4:'',"
                    + "value5:'',value6:'',trackStatus:'',lastUpdate:''}");
            assertEquals(badge[1], badge[2], ((RoundedLetterView) row.findViewById(R.id.roundedLetterView_module_list)).getTitleText());
        }
    }
}
