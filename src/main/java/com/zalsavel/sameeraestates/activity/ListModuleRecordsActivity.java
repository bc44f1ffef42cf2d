/*
 * Lists one module's records under a spinner of the module's saved views, and lets rows post
 * check-in and check-out tracks. Loading goes through ListModuleViewModel and tracking through
 * LocationViewModel, both built on a Repository over the injected web API and observed in
 * onCreate. Each reports LOADING, SUCCESS or ERROR, which consumeListResponse and
 * consumeLocationResponse turn into dialog, list and toast updates. cvid is the shared state: it
 * is sent with every list request, updated by the user's spinner choice, and used by showRecords
 * to find the spinner position to show. shownViewPosition keeps selections made by the code from
 * triggering loads.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.Location.ListModuleViewModel;
import com.zalsavel.sameeraestates.Location.LocationViewModel;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.RequestDAO.ListModuleRequestDAO;
import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.Viewname;
import com.zalsavel.sameeraestates.ResponseDAO.login.Repository;
import com.zalsavel.sameeraestates.adapter.LazyAdapter;
import com.zalsavel.sameeraestates.adapter.ListModuleSpinnerAdapter;
import com.zalsavel.sameeraestates.exceptions.LocationService;
import com.zalsavel.sameeraestates.location.LocationApiResponse;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.viewModelApiResponse.ListModuleApiResponse;
import com.zalsavel.sameeraestates.web.ViewModelFactory;
import com.zalsavel.sameeraestates.web.WebAPI;

import java.util.List;

import javax.inject.Inject;

/**
 * Records of one module ("ModuleName", "Moduleid", "Modulelabel" and the optional "Cvid" view).
 * The list loads on every resume, when another view is chosen and after each check in/out.
 */
public class ListModuleRecordsActivity extends AppCompatActivity {

    /**
     * Injected in onCreate before the Repository is built from it, so the factory lines must stay
     * after the inject call.
     */
    @Inject
    WebAPI mWebAPI;

    private ListView listView;
    private Spinner viewSpinner;
    private TextView noDataView;
    private ProgressDialog progressDialog;
    private ListModuleViewModel listModuleViewModel;
    private LocationViewModel locationViewModel;
    /**
     * Null until the first list answer arrives. The spinner listener indexes it, but it can only
     * fire after showRecords has set an adapter from it.
     */
    private List<Viewname> views;
    /**
     * Spinner position set by the code; a selection callback for it is not a user's choice.
     */
    private int shownViewPosition = -1;

    String moduleName, moduleId, modulelabel, cvid;
    /**
     * The session values are handed to each row adapter; userid also goes with every list and
     * track request.
     */
    private String userid, sessionId, username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_module_records);
        ((App) getApplication()).getNetComponent().inject(this);
        // Set up before any row can ask for a location; updateLocationUI reads the location from
        // it.
        LocationService.INSTANCE.init(this);

        userid = sharedPreference.readString(getApplicationContext(), sharedPreference.Userid, "");
        sessionId = sharedPreference.readString(getApplicationContext(), sharedPreference.session, "");
        username = sharedPreference.readString(getApplicationContext(), sharedPreference.CRMUserNameEdt, "");
        password = sharedPreference.readString(getApplicationContext(), sharedPreference.CRMPasswordEdt, "");

        Intent intent = getIntent();
        moduleName = intent.getStringExtra("ModuleName");
        moduleId = intent.getStringExtra("Moduleid");
        modulelabel = intent.getStringExtra("Modulelabel");
        // A missing Cvid becomes "", which is sent as the view id until the user picks another
        // view.
        cvid = intent.getStringExtra("Cvid") != null ? intent.getStringExtra("Cvid") : "";

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(modulelabel);
        }

        listView = (ListView) findViewById(R.id.module_records_list);
        viewSpinner = (Spinner) findViewById(R.id.module_views_spinner);
        noDataView = (TextView) findViewById(R.id.module_records_no_data);
        progressDialog = Constant.INSTANCE.getProgressDialog(this, "Please wait...");

        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection the code made when filling the spinner is skipped, so filling it
                // never starts another load.
                if (position == shownViewPosition) {
                    return;
                }
                shownViewPosition = position;
                // A real choice updates cvid first, so both the new request and the position
                // lookup in showRecords use the chosen view.
                cvid = views.get(position).getCvid();
                loadRecords();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // One factory serves both view models; ViewModelProvider keeps them across configuration
        // changes, and the observers are attached again on each creation.
        ViewModelFactory factory = new ViewModelFactory(new Repository(mWebAPI));
        listModuleViewModel = new ViewModelProvider(this, factory).get(ListModuleViewModel.class);
        locationViewModel = new ViewModelProvider(this, factory).get(LocationViewModel.class);
        // Observers are registered before the first load in onResume, so that load's LOADING state
        // is already seen.
        listModuleViewModel.ListModuleResponse().observe(this, this::consumeListResponse);
        locationViewModel.LocationResponse().observe(this, this::consumeLocationResponse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, and brings in edits made on the screens this one opens.
        loadRecords();
    }

    private void loadRecords() {
        ListModuleRequestDAO requestDAO = new ListModuleRequestDAO();
        // Each load sends only the current cvid in the body; module and user go as separate
        // arguments.
        requestDAO.setCvid(cvid);
        listModuleViewModel.hittpListModuleApi(moduleName, userid, requestDAO);
    }

    private void consumeListResponse(ListModuleApiResponse response) {
        switch (response.status) {
            case LOADING:
                progressDialog.show();
                break;
            case SUCCESS:
                progressDialog.dismiss();
                showRecords(response.data);
                break;
            case ERROR:
                progressDialog.dismiss();
                // response.error is the failure that was thrown; with a null message the toast
                // reads "null".
                Toast.makeText(this, "" + response.error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void showRecords(ListRecordResponseDAO dao) {
        // A null answer hides both the spinner and the list and shows the no-data view, with no
        // toast.
        views = dao != null ? dao.getViews() : null;
        if (views != null && views.size() > 0) {
            int position = 0;
            // The last view whose cvid equals the current one wins, and with no match the position
            // stays 0. For example, cvid "" with views [A, B] shows A without sending a new load.
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i).getCvid() != null && views.get(i).getCvid().equals(cvid)) {
                    position = i;
                }
            }
            // Set before setAdapter and setSelection, so any selection callback they cause returns
            // early instead of reloading again.
            shownViewPosition = position;
            viewSpinner.setAdapter(new ListModuleSpinnerAdapter(this, views));
            viewSpinner.setSelection(position, false);
            viewSpinner.setVisibility(View.VISIBLE);
        } else {
            viewSpinner.setVisibility(View.GONE);
        }

        List<ListRecordResponseSuccess> records = dao != null ? dao.getResult() : null;
        if (records != null && records.size() > 0) {
            // Each answer gets a new adapter; the scroll position is kept.
            int first = listView.getFirstVisiblePosition();
            listView.setAdapter(new LazyAdapter(this, records, moduleName, moduleId, sessionId,
                    username, password, modulelabel));
            listView.setSelection(first);
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            // The spinner keeps what the code above decided, so when views came back another view
            // can still be picked from an empty list.
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if (dao != null && !TextUtils.isEmpty(dao.getError())) {
                Toast.makeText(this, dao.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by a row's check button with the action the row offers ("Check In" or "Check Out").
     * The track is posted for "<moduleId>x<recordId>", or the plain record id when the screen was
     * opened without a module id.
     */
    public void updateLocationUI(String moduleName, String trackStatus, String recordId) {
        // With no location available, the track is sent with latitude and longitude "0.0", because
        // the 0 is widened to a double.
        Location location = LocationService.INSTANCE.getLocation();
        LocationUpdateRequestDAO requestDAO = new LocationUpdateRequestDAO();
        requestDAO.setTracktype(new String[]{trackStatus});
        requestDAO.setLatitude(String.valueOf(location != null ? location.getLatitude() : 0));
        requestDAO.setLongitude(String.valueOf(location != null ? location.getLongitude() : 0));
        requestDAO.setModulename(moduleName);
        // For example, moduleId "12" and recordId "345" give "12x345", while a null or empty
        // moduleId sends "345".
        requestDAO.setRecordid(TextUtils.isEmpty(moduleId) ? recordId : moduleId + "x" + recordId);
        locationViewModel.hittpLocationApi("TrackLocation", userid, requestDAO);
    }

    private void consumeLocationResponse(LocationApiResponse response) {
        switch (response.status) {
            case LOADING:
                progressDialog.show();
                break;
            case SUCCESS:
                progressDialog.dismiss();
                // A SUCCESS that carries error text is shown and the list is left as it is; only
                // an answer without an error reloads.
                if (response.data != null && !TextUtils.isEmpty(response.data.getError())) {
                    Toast.makeText(this, response.data.getError(), Toast.LENGTH_SHORT).show();
                } else {
                    // The reloaded row offers the next action.
                    loadRecords();
                }
                break;
            case ERROR:
                progressDialog.dismiss();
                // Transport failures also skip the reload, so rows keep their previous action.
                Toast.makeText(this, "" + response.error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
