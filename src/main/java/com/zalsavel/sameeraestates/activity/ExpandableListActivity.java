/*
 * Shows a product list grouped into expandable sections, keeps at most one group open, and sends
 * the user to ModulesActivity on back. onCreate sets up the toolbar, the adapter and the group
 * listeners, then reads the stored session details. The toolbar's up arrow goes through the same
 * back handling as the back key.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.Utils.UserSessionManager;
import com.zalsavel.sameeraestates.adapter.ProductExpandableListAdapter;

import java.util.HashMap;

public class ExpandableListActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private String username, SessionId, password;
    private Activity activity;
    private ExpandableListView expandableListView;
    private ProgressDialog pDialog;
    /**
     * Position of the group most recently expanded, or -1 before any has been expanded; collapsing
     * a group does not reset it.
     */
    private int lastExpandedPosition = -1;
    private String TAG = ExpandableListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expandableListView.setAdapter(new ProductExpandableListAdapter(getApplicationContext()));
        setGroupClickListener(expandableListView, -1);

        // Listview Group expanded listener: keep only one group open at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 2 open, expanding group 5 collapses 2 and records 5;
                // re-expanding the recorded group collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();

            }
        });

        activity = this;

        UserSessionManager userSessionManager = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = userSessionManager.getUserDetails();
        SessionId = user.get("sessionId");
        username = user.get("username");
        password = user.get("password");
    }

    /**
     * Installs a click listener that reinstalls itself on every group click; returning false
     * leaves the default expand or collapse to the list view.
     */
    private void setGroupClickListener(ExpandableListView listView, int group) {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                setGroupClickListener(parent, groupPosition);
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        Intent i = new Intent(activity, ModulesActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh ModulesActivity, so back
        // from there does not return here.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
}
