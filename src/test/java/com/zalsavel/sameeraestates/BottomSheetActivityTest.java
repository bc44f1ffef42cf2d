/*
 * Drives the comment sheet against the test server: one test opens it from the comment button of
 * the first Leads row, picks a status and checks that row afterwards; the other opens it directly
 * with extras and checks that an empty comment is stopped before any request.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalsavel.sameeraestates.activity.BottomSheetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BottomSheetActivityTest extends WithCrmServer {

    /**
     * Builds the sheet from the given intent and waits until its status spinner holds six entries,
     * so a selection by index refers to a loaded status.
     */
    private BottomSheetActivity sheet(Intent intent) {
        BottomSheetActivity sheet = Robolectric.buildActivity(BottomSheetActivity.class, intent).setup().get();
        Spinner status = sheet.findViewById(R.id.bottom_sheet_status_spinner);
        waitUntil(() -> status.getCount() == 6);
        return sheet;
    }

    @Test
    public void theRowsCommentButtonPostsACommentWithTheChosenLeadStatus() {
        signInAsAdmin();
        row(openList("Leads"), 0).findViewById(R.id.comments_in_layout).performClick();
        BottomSheetActivity sheet = sheet(waitForStart(BottomSheetActivity.class));
        ((Spinner) sheet.findViewById(R.id.bottom_sheet_status_spinner)).setSelection(2);
        ((EditText) sheet.findViewById(R.id.bottom_sheet_comment)).setText("Site visit fixed for Sunday");
        sheet.findViewById(R.id.bottom_sheet_submit).performClick();
        waitUntil(sheet::isFinishing);
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        // Spinner position 2 is expected to come back as the status Hot on the first row of a
        // freshly opened list.
        assertEquals("Hot", text(row(openList("Leads"), 0), R.id.labelstatus));
    }

    @Test
    public void anEmptyCommentIsRefusedAndNotSent() {
        signInAsAdmin();
        BottomSheetActivity sheet = sheet(new Intent(app, BottomSheetActivity.class).putExtra("RecordId", "103")
                .putExtra("ModuleName", "Leads"));
        sheet.findViewById(R.id.bottom_sheet_submit).performClick();
        assertEquals("Field is required!", ((EditText) sheet.findViewById(R.id.bottom_sheet_comment)).getError().toString());
        // The latest dialog is closed and the sheet stays open, so the empty comment was not sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(sheet.isFinishing());
    }
}
