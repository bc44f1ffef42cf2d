/*
 * Shows the comment history of one record and posts new comments with an optional follow-up date
 * and time. onCreate takes the module name, module id and record id from the launching intent,
 * reads the user id from shared preferences, wires the form and starts a load. onResume loads
 * again, so a first start issues two loads. Both server calls run on an io thread and report on
 * the main thread to an overload of successProject, which dismisses the shared progress dialog; a
 * successful post triggers a reload. Menu items open the record's edit or detail screen, or send a
 * check-in or check-out location update tagged with regenRecordId.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.RequestDAO.CommentsModuleRequestDAO;
import com.zalsavel.sameeraestates.RequestDAO.LoadCommentsRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.addcomments.CommentsModuleResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.LoadCommentsList;
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.LoadCommentsResponseDAO;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.Utils.Utils;
import com.zalsavel.sameeraestates.adapter.CommentListViewAdapter;
import com.zalsavel.sameeraestates.exceptions.LocationService;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class CommentsActivity extends AppCompatActivity {

    private Button submit_comment_button;
    private LinearLayout Ll_cmts_put;
    private ImageView no_data_fount;
    /**
     * Holds every server subscription still in flight so onDestroy can drop them all at once
     * before the views go away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last non-empty comment list returned by the server; it stays null until one arrives and is
     * not cleared when a later load comes back empty.
     */
    List<LoadCommentsList> allCommentsList = null;
    /**
     * Starts as an empty string, but onCreate overwrites it with the intent extra, which is null
     * when the extra is absent; the request builders then send the text "null".
     */
    public String RecordId = "";

    private EditText edit_commenysActivity, edt_follow_up_date, etd_follow_up_time;
    private LinearLayout comments_lv;
    private Spinner leadStatusSpi;
    public String ModuleId;
    public String Label;
    public String moduleName;
    public String userid;
    public String Modulelabel;
    private String TAG = CommentsActivity.class.getSimpleName();

    private ProgressDialog pDialog;
    public Activity activity;
    ListView listView;

    public String followuptime;
    public String followupdate;
    @Inject
    WebAPI mWebAPI;

    ProgressDialog progressDialog;

    public String regenRecordId;
    private MenuItem checkin, checkout;
    /**
     * Track labels handed to Utils.GetUpdateLocation; this class only uses index 0 for check-in
     * and index 1 for check-out.
     */
    static String[] tracktype = {"Check In", "Check Out", "Location Updation", "Day In ", "Day Out",
            "Break In", "Break Out"};
    /**
     * Label of the action the menu offers next: checking in sets it to "Check Out" and checking
     * out sets it to "Check In".
     */
    private String checkinstatus = "";
    /**
     * Filled by readLocation just before each location update, so they hold the most recent
     * reading, or 0 when none was available.
     */
    protected double longitude,latitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        activity = this;


        Intent i = getIntent();

        no_data_fount = (ImageView) findViewById(R.id.no_data_fount);

        comments_lv = (LinearLayout) findViewById(R.id.comments_lv);

        Label = i.getStringExtra("user_name");
        moduleName = i.getStringExtra("ModuleName");
        ModuleId = i.getStringExtra("ModuleId");
        // With ModuleId "12" and RecordId "345", regenRecordId becomes "12x345"; a missing extra
        // appears as "null" inside that id.
        RecordId = i.getStringExtra("RecordId");
        // combined id in the form "<moduleId>x<recordId>"
        regenRecordId = ModuleId + "x" + RecordId;


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // One dialog serves both API calls and is dismissed by whichever callback runs. The
        // injection that follows must complete before hitLoadCommentsApi runs at the end of
        // onCreate, because mWebAPI is unset until then.
        progressDialog = Constant.INSTANCE.getProgressDialog(CommentsActivity.this, "Please wait...");

        ((App) getApplication()).
                getNetComponent().inject(this);
        // LocationService is initialised here, before readLocation asks it for a fix during
        // check-in or check-out.
        LocationService.INSTANCE.init(this);

        // Falls back to an empty string when no user id was stored; the value is passed as it is
        // to both API calls.
        userid = sharedPreference.readString(getApplicationContext(), sharedPreference.Userid, "");

        setTitle("Comments");

        submit_comment_button = (Button) findViewById(R.id.submit_comment_button);
        Ll_cmts_put = (LinearLayout) findViewById(R.id.ll_cmts_put);

        edit_commenysActivity = (EditText) findViewById(R.id.edit_commenysActivity);
        edt_follow_up_date = (EditText) findViewById(R.id.edt_follow_up_date);
        etd_follow_up_time = (EditText) findViewById(R.id.etd_follow_up_time);
        leadStatusSpi = (Spinner) findViewById(R.id.leadStatusSpi);

        // The cursor stays hidden until the user first taps the comment field; the click listener
        // below turns it back on.
        edit_commenysActivity.setCursorVisible(false);
        listView = (ListView) findViewById(R.id.listView_commentsActivity);
        edit_commenysActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_commenysActivity.setCursorVisible(true);
            }
        });

        // Recolours the submit button as the text changes: green with black text while the field
        // holds text, red with white text when it is empty.
        edit_commenysActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (edit_commenysActivity.getText().length() > 0) {
                    submit_comment_button.setBackgroundColor(getResources().getColor(R.color.comment_button_text_color_green));
                    submit_comment_button.setTextColor(getResources().getColor(R.color.black));
                } else {
                    submit_comment_button.setBackgroundColor(getResources().getColor(R.color.comment_button_text_color_red));
                    submit_comment_button.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Runs after the edit is applied, so its length check sees the current text; deleting
            // the last character, for example, leaves length 0 and turns the button red.
            @Override
            public void afterTextChanged(Editable s) {
                if (edit_commenysActivity.getText().length() > 0) {
                    submit_comment_button.setBackgroundColor(getResources().getColor(R.color.comment_button_text_color_green));
                    submit_comment_button.setTextColor(getResources().getColor(R.color.black));
                } else {
                    submit_comment_button.setBackgroundColor(getResources().getColor(R.color.comment_button_text_color_red));
                    submit_comment_button.setTextColor(getResources().getColor(R.color.white));
                }
            }


        });
        submit_comment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts only when the field is non-empty; otherwise the field shows an error and
                // no request is made.
                if (isvalidation_comment(edit_commenysActivity)) {

                    hitAddCommentsApi(moduleName, userid);
                }
            }
        });

        hitLoadCommentsApi();

    }

    /**
     * Fetches the comments for RecordId. The callbacks run on the main thread because
     * successProject touches views. The subscription is kept in disposables, which onDestroy clears.
     */
    private void hitLoadCommentsApi() {
        LoadCommentsRequestDAO requestDAO = new LoadCommentsRequestDAO();
        requestDAO.setRecordId("" + RecordId);

        Log.d("adf", "" + new Gson().toJson(requestDAO));
        // The dialog shown here is dismissed in successProject or onErrors, whichever the
        // subscription reaches.
        progressDialog.show();
        Disposable disposable = mWebAPI.getAllComments(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseDAO -> successProject(responseDAO),
                        this::onErrors
                );

        disposables.add(disposable);

    }

    /**
     * Sends the typed comment with the follow-up date and time for RecordId, under the given
     * module and user. The reply goes to the CommentsModuleResponseDAO overload of successProject,
     * which shows it and reloads the list.
     */
    private void hitAddCommentsApi(String moduleName, String userid) {
        CommentsModuleRequestDAO requestDAO = new CommentsModuleRequestDAO();
        // The comment text is sent untrimmed while the date and time are trimmed; empty date or
        // time fields are sent as empty strings.
        requestDAO.setComments("" + edit_commenysActivity.getText().toString());
        requestDAO.setRecordId("" + RecordId);
        requestDAO.setFollowupon("" + edt_follow_up_date.getText().toString().trim());
        requestDAO.setFollowuptime("" + etd_follow_up_time.getText().toString().trim());
        // The lead status is sent as an empty string.
        requestDAO.setLeadstatus("");

        Log.d("adf", "" + new Gson().toJson(requestDAO));
        progressDialog.show();
        // The lambda picks the successProject overload from the response type this call emits.
        Disposable disposable = mWebAPI.addComments(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseDAO -> successProject(responseDAO),
                        this::onErrors
                );

        disposables.add(disposable);
    }

    /**
     * Shared error path for both calls: hides the dialog and shows the throwable's message in a
     * long toast, which reads "null" when the throwable carries no message.
     */
    private void onErrors(Throwable throwable) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * A present, non-empty comment list gets a fresh adapter and a visible list; a missing success
     * object, missing list or empty list hides the list instead. For example, three returned
     * comments give an adapter of three rows.
     */
    private void successProject(LoadCommentsResponseDAO responseDAO) {
        progressDialog.dismiss();
        if (responseDAO.getSuccess() != null) {
            if (responseDAO.getSuccess().getComments() != null) {
                if (responseDAO.getSuccess().getComments().size() > 0) {

                    allCommentsList = responseDAO.getSuccess().getComments();

                    CommentListViewAdapter adapter = new CommentListViewAdapter(CommentsActivity.this.getApplicationContext(), allCommentsList);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);

                } else {
                    listView.setVisibility(View.GONE);
                }
            } else {
                listView.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
        }


    }

    /**
     * Handles a posted comment: hides the dialog, toasts the server's success value as text, then
     * reloads so the new comment appears.
     */
    private void successProject(CommentsModuleResponseDAO responseDAO) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + responseDAO.getSuccess(), Toast.LENGTH_SHORT).show();
        hitLoadCommentsApi();
    }

    /**
     * Reloads whenever the screen returns to the foreground, so the list reflects the latest
     * server state; this also runs right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        hitLoadCommentsApi();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending calls first keeps their callbacks from touching the dialog and list of
        // a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Returns false and sets an error only for empty text; whitespace such as "  " has length 2
     * and passes. A valid entry clears any earlier error.
     */
    private boolean isvalidation_comment(EditText edittxt_comment) {
        boolean isvalid = true;

        if (edittxt_comment.getText().toString().length() < 1) {
            isvalid = false;
            edittxt_comment.setError("Field is required!");
        } else {
            edittxt_comment.setError(null);
        }

        return isvalid;

    }

    /**
     * Recreates the given activity in place on API 11 and later; on older versions it finishes the
     * activity and starts it again with its own intent.
     */
    public void restartActivity(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            act.recreate();
        } else {
            act.finish();
            act.startActivity(act.getIntent());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home case returns true directly; the edit and detail cases break out and still
        // return the superclass result.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.edit_record:

                Log.d(TAG,"Edit Record");

                // Modulelabel is passed as held; this class does not assign it itself.
                Intent editRecord = new Intent(activity, CreateRecordsActivity.class);
                editRecord.putExtra(ServerUtils.RecordId, RecordId);
                editRecord.putExtra(ServerUtils.Label, Label);
                editRecord.putExtra(ServerUtils.Module_Name, moduleName);
                editRecord.putExtra("Modulelabel", Modulelabel);
                editRecord.putExtra(ServerUtils.Module_Id, ModuleId);

                startActivity(editRecord);
                break;


            case R.id.detail_record:
                Intent intent1 = new Intent(activity, DetailViewModuleRecordsActivity.class);
                intent1.putExtra("RecordId", RecordId);
                intent1.putExtra("Label", Label);
                intent1.putExtra("ModuleName", moduleName);
                intent1.putExtra("ModuleId", ModuleId);
                intent1.putExtra("Modulelabel", Modulelabel);
                intent1.putExtra("user_name", Label);
                // NEW_TASK with CLEAR_TOP brings an existing DetailViewModuleRecordsActivity in
                // the stack to the top and removes the activities above it.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent1);
                Log.d(TAG,"Vvvsdds");

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps references to the check-in and check-out items so checkinTrack and checkoutTrack
        // can swap their visibility; those methods rely on this having run first.
        getMenuInflater().inflate(R.menu.create_comments_menu, menu);
        checkin = menu.findItem(R.id.checkin);
        checkout = menu.findItem(R.id.checkout);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Marks the record as checked in: hides check-in, shows check-out, reads the current location
     * and sends a "Check In" update for regenRecordId under moduleName.
     */
    public void checkinTrack(MenuItem item) {
        checkin.setVisible(false);
        checkout.setVisible(true);
        checkinstatus = "Check Out";
        readLocation();
        Utils.GetUpdateLocation(this, latitude, longitude, new String[]{tracktype[0]},
                moduleName,regenRecordId);
    }

    /**
     * Mirror of checkinTrack: shows check-in again, hides check-out and sends a "Check Out" update
     * with the current location.
     */
    public void checkoutTrack(MenuItem item) {
        checkin.setVisible(true);
        checkout.setVisible(false);
        checkinstatus = "Check In";
        readLocation();
        Utils.GetUpdateLocation(this, latitude, longitude, new String[]{tracktype[1]},
                moduleName,regenRecordId);
    }

    /**
     * latitude and longitude from the device's last known fix, or 0 without one.
     */
    private void readLocation() {
        Location location = LocationService.INSTANCE.getLocation();
        latitude = location != null ? location.getLatitude() : 0;
        longitude = location != null ? location.getLongitude() : 0;
    }
}
