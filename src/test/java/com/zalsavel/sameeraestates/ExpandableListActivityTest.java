/*
 * Exercises the period screen, whose expandable list shows four period groups that each open to
 * the same four report rows. The two helpers turn the laid-out list into row titles and tap by
 * flat position, so each expected list below is the visible order after a tap. Tapping one group
 * closes the group already open. Back restarts the modules screen as a fresh task.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalsavel.sameeraestates.activity.ExpandableListActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets every row be laid out at once, since getChildCount counts only the rows on
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ExpandableListActivityTest {

    private static List<String> rows(ExpandableListView list) {
        // Running pending main-thread work first makes the expansion from a preceding tap show up
        // among the children.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView group = list.getChildAt(i).findViewById(R.id.listTitle);
            // A group row carries listTitle and a child row carries listitem_title, so whichever
            // is present gives the title.
            rows.add((group != null ? group : (TextView) list.getChildAt(i).findViewById(R.id.listitem_title)).getText().toString());
        }
        return rows;
    }

    private static void tap(ExpandableListView list, int position) {
        // Positions are flat: groups and expanded children count together, in the same order rows
        // returns.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void showsThePeriodGroupsOneOpenAtATimeAndBackOpensHome() {
        ExpandableListActivity screen = Robolectric.buildActivity(ExpandableListActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.expandableListView);
        assertEquals(List.of("Today's", "Yesterday's", "Monthly", "Yearly"), rows(list));

        tap(list, 0);
        // The trailing spaces are part of the report row titles.
        assertEquals(List.of("Today's", "SiteVisit Plans ", "NotAttempted ", "Follow Up's", "Calls ", "Yesterday's", "Monthly",
                "Yearly"), rows(list));
        // With Today's open, position 6 is Monthly (0 is Today's, 1 to 4 are its rows, 5 is
        // Yesterday's); opening Monthly closes Today's.
        tap(list, 6);
        assertEquals(List.of("Today's", "Yesterday's", "Monthly", "SiteVisit Plans ", "NotAttempted ", "Follow Up's", "Calls ",
                "Yearly"), rows(list));

        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModulesActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly these two, so the modules screen starts in a new task with
        // the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(screen.isFinishing());
    }
}
