/*
 * Checks that the record detail screen, opened for lead 101 through the ModuleName and RecordId
 * extras, fills an expandable list with labelled sections once its data is in. Group and child
 * rows are read straight from the adapter rather than from laid-out views.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailViewModuleRecordsActivityTest extends WithCrmServer {

    @Test
    public void showsTheRecordsSectionsWithTheirLabelsAndValues() {
        signInAsAdmin();
        Intent intent = new Intent(app, DetailViewModuleRecordsActivity.class)
                .putExtra("ModuleName", "Leads").putExtra("RecordId", "101");
        ExpandableListView list = Robolectric.buildActivity(DetailViewModuleRecordsActivity.class, intent).setup().get()
                .findViewById(R.id.detail_expandable_list);
        // A null adapter means the sections are not ready yet, so the test reads nothing until one
        // is set.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter sections = list.getExpandableListAdapter();
        assertEquals(5, sections.getGroupCount());
        // Passing null as convertView makes the adapter inflate a fresh row, so its text can be
        // read without the list laying it out.
        assertEquals("Lead Information", text(sections.getGroupView(0, true, null, list), R.id.listTitle));
        assertEquals("Address Information", text(sections.getGroupView(2, true, null, list), R.id.listTitle));
        // Child 1 of group 0 is the First Name row, and the same child index in group 2 holds the
        // city.
        View firstName = sections.getChildView(0, 1, false, null, list);
        assertEquals("First Name", text(firstName, R.id.list_item_title));
        assertEquals("Suresh", text(firstName, R.id.list_item_value));
        assertEquals("Hyderabad", text(sections.getChildView(2, 1, false, null, list), R.id.list_item_value));
        // Group 3 must already be expanded without any tap.
        assertTrue(list.isGroupExpanded(3));
    }
}
