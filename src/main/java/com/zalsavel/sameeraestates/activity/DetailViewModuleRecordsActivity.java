/*
 * Fetches one record's detail through the injected web API and shows it grouped in an expandable
 * list. onCreate reads the user id and the intent extras, sets up the toolbar, and then calls
 * hitDetailViewApi. The answer arrives on the main thread at successDetail, which either installs
 * RecordExpandableListAdapter or shows the no-data view. Failures go to onErrors. The subscription
 * is held in disposables and cleared in onDestroy.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseSuccess;
import com.zalsavel.sameeraestates.adapter.RecordExpandableListAdapter;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows one record ("ModuleName", "RecordId") section by section, every section expanded.
 */
public class DetailViewModuleRecordsActivity extends AppCompatActivity {

    /**
     * Assigned by the inject call in onCreate; hitDetailViewApi must run after that call.
     */
    @Inject
    WebAPI mWebAPI;

    private CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog progressDialog;
    private ExpandableListView expandableListView;
    private TextView noDataView;
    private String RecordId, moduleName, userName, userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view_module_records);
        ((App) getApplication()).getNetComponent().inject(this);

        userid = sharedPreference.readString(getApplicationContext(), sharedPreference.Userid, "");
        Intent intent = getIntent();
        RecordId = intent.getStringExtra("RecordId");
        moduleName = intent.getStringExtra("ModuleName");
        // user_name is optional and only picks the toolbar title.
        userName = intent.getStringExtra("user_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title prefers user_name. When user_name is null or "", the module name is shown
            // instead, so no extra plus ModuleName "Leads" gives the title "Leads".
            actionBar.setTitle(!TextUtils.isEmpty(userName) ? userName : moduleName);
        }

        expandableListView = (ExpandableListView) findViewById(R.id.detail_expandable_list);
        noDataView = (TextView) findViewById(R.id.detail_no_data);
        progressDialog = Constant.INSTANCE.getProgressDialog(this, "Please wait...");

        hitDetailViewApi();
    }

    private void hitDetailViewApi() {
        progressDialog.show();
        // Runs on an IO thread; both outcomes come back on the main thread, where the views and
        // the dialog may be touched.
        Disposable disposable = mWebAPI.getdetailView(moduleName, RecordId, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dao -> successDetail(dao),
                        this::onErrors
                );

        disposables.add(disposable);
    }

    private void successDetail(DetailViewResponseDAO dao) {
        progressDialog.dismiss();
        List<DetailViewResponseSuccess> result = dao.getResult();
        // A null or empty result counts as no data; in that case the server's error text is
        // toasted only if present.
        if (result != null && result.size() > 0) {
            expandableListView.setAdapter(new RecordExpandableListAdapter(this, result));
            // expandGroup acts on the adapter's groups, so it must follow setAdapter. There is one
            // call per result entry: three sections give groups 0 to 2.
            for (int i = 0; i < result.size(); i++) {
                expandableListView.expandGroup(i);
            }
            expandableListView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            expandableListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dao.getError())) {
                Toast.makeText(this, dao.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A failure leaves the views as they were, only dismissing the dialog and toasting the
     * message.
     */
    private void onErrors(Throwable throwable) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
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

    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps successDetail from running against a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
