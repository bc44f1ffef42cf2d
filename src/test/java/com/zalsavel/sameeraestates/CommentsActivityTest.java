/*
 * Exercises the comments screen of one seeded lead: listing and posting comments with a follow-up,
 * the toolbar menu that opens the record's form and detail, and what happens to answers that
 * arrive after the screen is gone. Each test signs in as admin first, and posted follow-up data is
 * checked again on the record through WebAPI rather than only on the screen.
 */
package com.zalsavel.sameeraestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseList;
import com.zalsavel.sameeraestates.activity.CommentsActivity;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;
import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CommentsActivityTest extends WithCrmServer {

    /** The comments of the seeded lead Suresh Reddy (Leads, module id 7, record 101). */
    static ActivityController<CommentsActivity> commentsOfLead101(Context context) {
        // The extras name the module, module id, record and display name; the menu test checks
        // that these same values reappear in the intents it starts.
        Intent intent = new Intent(context, CommentsActivity.class).putExtra("ModuleName", "Leads")
                .putExtra("ModuleId", "7").putExtra("RecordId", "101").putExtra("user_name", "Suresh Reddy");
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup();
    }

    private static String comment(ListView list, int row) {
        // Builds a fresh row view for the given position, with no view to recycle, and reads its
        // comment text.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.comment)).getText().toString();
    }

    @Test
    public void listsTheCommentsAndAddsOneButNotAnEmptyOne() {
        signInAsAdmin();
        CommentsActivity screen = commentsOfLead101(app).get();
        ListView list = screen.findViewById(R.id.listView_commentsActivity);
        // The lead starts with two comments, and the list must be filled before row 0 is read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Shared the brochure by email.", comment(list, 0));

        EditText text = screen.findViewById(R.id.edit_commenysActivity);
        screen.findViewById(R.id.submit_comment_button).performClick();
        assertEquals("Field is required!", text.getError().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // a post shows it until the answer

        text.setText("Site visit fixed for Sunday.");
        ((EditText) screen.findViewById(R.id.edt_follow_up_date)).setText("2024-06-02");
        ((EditText) screen.findViewById(R.id.etd_follow_up_time)).setText("11:00 AM");
        screen.findViewById(R.id.submit_comment_button).performClick();
        // The count rises from two to three and row 0 then holds the new comment, so the newest is
        // listed first.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("Site visit fixed for Sunday.", comment(list, 0));
        // The follow-up date and time are read from the record itself: section 1 of its detail
        // view, fields 1 and 2.
        List<DetailViewResponseList> followUp = ((App) app).getNetComponent().webAPI()
                .getdetailView("Leads", "101", "1").blockingFirst().getResult().get(1).getList();
        assertEquals("2024-06-02", followUp.get(1).getFieldvalue());
        assertEquals("11:00 AM", followUp.get(2).getFieldvalue());
    }

    @Test
    public void menuOpensTheFormAndTheDetailOfTheRecord() {
        signInAsAdmin();
        Toolbar toolbar = commentsOfLead101(app).get().findViewById(R.id.toolbar);
        assertEquals("Comments", toolbar.getTitle().toString());
        // Triggers the menu item's action directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.edit_record, 0);
        Intent form = waitForStart(CreateRecordsActivity.class);
        assertEquals("101", form.getStringExtra("RecordId"));
        assertEquals("Leads", form.getStringExtra("ModuleName"));
        assertEquals("7", form.getStringExtra("ModuleId"));
        toolbar.getMenu().performIdentifierAction(R.id.detail_record, 0);
        Intent detail = waitForStart(DetailViewModuleRecordsActivity.class);
        assertEquals("101", detail.getStringExtra("RecordId"));
        assertEquals("Leads", detail.getStringExtra("ModuleName"));
        assertEquals("Suresh Reddy", detail.getStringExtra("user_name"));
    }

    @Test
    public void leavingWhileTheCommentsLoadDropsTheirAnswers() {
        signInAsAdmin();
        // The executor may be called from the threads that finish each call while the test thread
        // reads the size, hence a concurrent list.
        List<Runnable> answers = new CopyOnWriteArrayList<>();
        // Set before the screen is built, so whatever it schedules on the Rx main-thread scheduler
        // is held in answers instead of running.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(answers::add));
        try {
            ActivityController<CommentsActivity> screen = commentsOfLead101(app);
            ListView list = screen.get().findViewById(R.id.listView_commentsActivity);
            waitUntil(() -> answers.size() == 2); // the loads of onCreate and onResume
            screen.pause().stop().destroy();
            // The held answers are delivered only after destroy; the adapter staying null shows
            // none of them reached the list.
            answers.forEach(Runnable::run);
            assertNull(list.getAdapter());
        } finally {
            // Restores the normal main-thread scheduler even when an assertion fails, so later
            // tests are not left with the queue.
            RxAndroidPlugins.reset();
        }
    }
}
