/*
 * Home screen after login. It shows the signed-in user's profile read from shared preferences,
 * plus a drawer list of modules and a three-column dashboard grid that both come from the server.
 * The injected WebAPI is asked for the home data on every onResume. RxJava runs that call on an
 * I/O thread and delivers successProject or onError on the main thread, and the subscription is
 * kept in disposables until onDestroy. The Day In and Day Out menu items swap places and send the
 * current location with the matching tracktype entry. Logout wipes the stored login and opens
 * LoginActivity, and Back must be pressed twice within two seconds to exit.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.home.DashboardResponse;
import com.zalsavel.sameeraestates.ResponseDAO.home.HomeResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.home.ModulesListResponse;
import com.zalsavel.sameeraestates.Utils.Utils;
import com.zalsavel.sameeraestates.adapter.HomeAdpater;
import com.zalsavel.sameeraestates.adapter.NavigationListAdpater;
import com.zalsavel.sameeraestates.exceptions.CircleTransform;
import com.zalsavel.sameeraestates.exceptions.LocationService;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.web.WebAPI;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ModulesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    RecyclerView mainpage_recyclerview;
    RecyclerView home_recyclerview;
    TextView home_username, home_mobile_no, home_email_id, home_role;
    LinearLayout logout_lay;
    ImageView home_profile_img;
    private String imageUrl, mobileNo, Email, Rolename, username, userid;
    String moduleid, modulename, modulelabel;
    private DrawerLayout drawer;
    private NavigationView mNavigationView;
    /**
     * Filled by the inject call in onCreate, which must run before onResume calls hittphomeApi.
     */
    @Inject
    WebAPI mWebAPI;
    /**
     * Holds each home request so onDestroy can drop callbacks that would otherwise reach a
     * destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    ProgressDialog progressDialog;
    private String TAG = "ModulesActivity";
    private String RecordId, ModuleName, ModuleId;
    private String daystatus = "";
    List<ModulesListResponse> moduleList = null;
    List<DashboardResponse> dashboardList = null;
    private MenuItem dayin, dayout;
    /**
     * Set by readLocation just before each day-in or day-out update.
     */
    protected double latitude, longitude;
    TextView open_list_item_img;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * moddayIn sends index 3 ("Day In") and moddayOut sends index 4 ("Day Out").
     */
    static String[] tracktype={"Check In","Check Out","Location Updation","Day In", "Day Out"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nav);
        // A single dialog is created here and reused for every home request.
        progressDialog = Constant.INSTANCE.getProgressDialog(this, "Please wait...");
        ((App) getApplication()).getNetComponent().inject(this);
        // Prepares LocationService so that readLocation can ask it for a fix later.
        LocationService.INSTANCE.init(this);

        // Every profile value defaults to "", so a missing key shows as empty text rather than
        // null.
        username = sharedPreference.readString(getApplicationContext(),
                sharedPreference.UserName, "");
        mobileNo = sharedPreference.readString(getApplicationContext(),
                sharedPreference.mobile_phone, "");
        userid = sharedPreference.readString(getApplicationContext(),
                sharedPreference.Userid, "");
        Rolename = sharedPreference.readString(getApplicationContext(),
                sharedPreference.rolename, "");
        Email = sharedPreference.readString(getApplicationContext(),
                sharedPreference.email, "");
        imageUrl = sharedPreference.readString(getApplicationContext(),
                sharedPreference.img_url, "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Intent intent = getIntent();
        // These extras may be absent; the values go unchanged to every location update, and
        // setRecordId can replace RecordId later.
        RecordId = intent.getStringExtra("RecordId");
        ModuleName = intent.getStringExtra("moduleName");

         drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button, and syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        mNavigationView =(NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);



        mainpage_recyclerview = findViewById(R.id.mainpage_recyclerview);
        home_recyclerview = findViewById(R.id.home_recyclerview);
        home_username = findViewById(R.id.home_username);
        home_mobile_no = findViewById(R.id.home_mobile_no);
        home_email_id = findViewById(R.id.home_email_id);
        home_role = findViewById(R.id.home_role);
        home_profile_img = findViewById(R.id.home_profile_img);
        open_list_item_img = findViewById(R.id.open_list_item_img);
        logout_lay = findViewById(R.id.logout_lay);
        mainpage_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mainpage_recyclerview.setHasFixedSize(true);
        home_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        home_recyclerview.setHasFixedSize(true);

        home_username.setText("Welcome  " + username);
        home_mobile_no.setText(mobileNo);
        home_email_id.setText(Email);
        home_role.setText(Rolename);

        // With a stored URL, the placeholder shows while the photo loads. Without one, the bundled
        // logo is shown, cropped to a circle in both cases.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(this).
                    load(imageUrl).
                    placeholder(R.drawable.rlogo_fb).
                    transform(new CircleTransform()).
                    fit().
                    into(home_profile_img);
        } else {
            Picasso.with(this).
                    load(R.drawable.ctd_logo).transform(new CircleTransform()).
                    fit().into(home_profile_img);
        }


        // Resets the stored login flag, credentials and URLs, then opens LoginActivity. finish
        // removes this screen so Back cannot return to it.
        logout_lay.setOnClickListener((view)->{

            sharedPreference.writeBoolean(getApplicationContext(), sharedPreference.Login_Result, false);
            sharedPreference.writeString(getApplicationContext(),
                    sharedPreference.Location_update, "0");
            sharedPreference.writeString(getApplicationContext(), sharedPreference.CRMUserNameEdt, "");
            sharedPreference.writeString(getApplicationContext(), sharedPreference.CRMPasswordEdt, "");
            sharedPreference.writeString(getApplicationContext(), sharedPreference.CRMurlEdt, "");
            sharedPreference.writeString(getApplicationContext(), sharedPreference.BaseUrl, "");

            // These keys were just set to "" and are now removed outright; the user name key is
            // only blanked.
            sharedPreference.removeValue(getApplicationContext(), sharedPreference.CRMPasswordEdt);
            sharedPreference.removeValue(getApplicationContext(), sharedPreference.CRMurlEdt);
            sharedPreference.removeValue(getApplicationContext(), sharedPreference.BaseUrl);
            sharedPreference.removeValue(getApplicationContext(), sharedPreference.Location_update);
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        });

    }





    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, so both lists pick up server changes.
        hittphomeApi();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Any drawer item only closes the drawer; returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void hittphomeApi() {
        progressDialog.show();

        // userid is the value read in onCreate. observeOn puts successProject and onError on the
        // main thread, so they can touch views.
        Disposable disposable = mWebAPI.homelistModules(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dao -> successProject(dao),
                        e -> onError(e));

        disposables.add(disposable);
    }

    private void successProject(HomeResponseDAO dao) {
        progressDialog.dismiss();
        // moduleList is reset before the response is checked. A null dao, or empty module or
        // dashboard lists, leave the adapters already on screen unchanged.
        moduleList = new ArrayList<>();

        if (dao != null) {
            // Stores the server's location-tracking switch as a string before the lists are
            // checked.
            sharedPreference.writeString(getApplicationContext(),
                    sharedPreference.Location_update, ""+dao.getEnablelocation());
            if (dao.getResult() != null) {

                if (dao.getResult().getModules() != null && dao.getResult().getModules().size() > 0) {
                    moduleList = dao.getResult().getModules();
                    mainpage_recyclerview.setAdapter(new NavigationListAdpater(this, moduleList,drawer));
                }

                if (dao.getResult().getDashboard() != null && dao.getResult().getDashboard().size() > 0) {
                    dashboardList = dao.getResult().getDashboard();
                    home_recyclerview.setAdapter(new HomeAdpater(this, dashboardList));
                }
            }
        }

    }

    /**
     * A failed request closes the dialog and shows why; the lists keep their earlier content.
     */
    private void onError(Throwable e) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // clear disposes any request still pending, so its result never reaches this activity.
        disposables.clear();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The two items are kept so moddayIn and moddayOut can swap their visibility.
        dayin = menu.findItem(R.id.dayin);
        dayout = menu.findItem(R.id.dayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Shows only Day Out after a day-in, reads the latest fix, and sends it as "Day In". Without a
     * fix it sends 0, 0.
     */
    public void moddayIn(MenuItem mi) {
        dayin.setVisible(false);
        dayout.setVisible(true);
        daystatus = "Day Out";
        readLocation();
        Utils.GetUpdateLocation(this, latitude, longitude, new String[]{tracktype[3]},ModuleName,RecordId);
    }

    /**
     * The reverse of moddayIn: it shows Day In again and sends the location as "Day Out".
     */
    public void moddayOut(MenuItem mi) {
        dayin.setVisible(true);
        dayout.setVisible(false);
        daystatus = "Day In";
        readLocation();
        Utils.GetUpdateLocation(this, latitude, longitude, new String[]{tracktype[4]},ModuleName,RecordId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * latitude and longitude from the device's last known fix, or 0 without one.
     */
    private void readLocation() {
        Location location = LocationService.INSTANCE.getLocation();
        latitude = location != null ? location.getLatitude() : 0;
        longitude = location != null ? location.getLongitude() : 0;
    }

    public void setRecordId(String RecordId) {
        this.RecordId=RecordId;
    }

    /**
     * An open drawer takes Back first. Otherwise the first press shows exit_msg and arms the flag,
     * and a second press within 2000 ms finishes; after that the posted Runnable disarms it.
     */
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.exit_msg,Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

        }
    }
}
