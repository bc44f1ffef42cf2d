/*
 * Signs a user in to a CRM server and, on success, caches the returned profile in shared
 * preferences and opens the modules screen. onCreate wires the views, prefills saved credentials,
 * requests fine-location permission, builds a location client and fetches a Firebase token. The
 * sign-in button then runs validation, a connectivity check and an asynchronous login call, whose
 * result lands in successProject or onError on the main thread. The login request carries whatever
 * token has arrived by then. After a successful login the activity may register background
 * location updates, delivered to a broadcast receiver through a pending intent, and then finishes.
 */
package com.zalsavel.sameeraestates.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalsavel.creativetownshipdevelopers.utils.Constant;
import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.ConnectionHelper;
import com.zalsavel.sameeraestates.Location.LocationRequestHelper;
import com.zalsavel.sameeraestates.Location.LocationUpdatesBroadcastReceiver;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.RequestDAO.LoginRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.login.LoginResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.login.ModullistResponseSuccess;
import com.zalsavel.sameeraestates.Utils.PrefManager;
import com.zalsavel.sameeraestates.sharedPreference;
import com.zalsavel.sameeraestates.web.Urls;
import com.zalsavel.sameeraestates.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * The connection and preference-change callbacks below have empty bodies, so connection state is
 * only checked directly through isConnected in successProject.
 */
public class LoginActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private Button siginbutton;
    private EditText usernameField;
    private EditText passwordField;
    private EditText companyurlField;
    private CheckBox checkbox;
    private View view;
    /**
     * Holds the login subscription so that onDestroy can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private TextView message;
    /**
     * Stays null until hitLoginApi asks the app's component to inject this activity; nothing in
     * onCreate fills it.
     */
    @Inject
    WebAPI mWebAPI;
    private PrefManager prefManager;
    ProgressDialog progressDialog;
    Activity activity;
    private String TAG = LoginActivity.class.getSimpleName();
    List<ModullistResponseSuccess> allModuleList = null;
    /**
     * Replaced by the Firebase token callback set up in onCreate; a login sent before that
     * callback fires sends this initial value instead.
     */
    String refreshedToken ="";
    /**
     * Server root, read from preferences with a built-in default; hitLoginApi appends the API path
     * to it.
     */
    private String crmUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // One dialog is created per activity and reused: onLoginClicked shows it, and both
        // successProject and onError dismiss it.
        progressDialog = Constant.INSTANCE.getProgressDialog(LoginActivity.this, "Please wait...");

        activity = this;
        view = findViewById(R.id.root_view);
        usernameField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        checkbox = (CheckBox) findViewById(R.id.checkbox1);
        siginbutton = findViewById(R.id.siginbutton);

        String username = sharedPreference.readString(getApplicationContext(), sharedPreference.CRMUserNameEdt, "");
        String password = sharedPreference.readString(getApplicationContext(), sharedPreference.CRMPasswordEdt, "");
        // crmUrl is read only here, so a change to the stored server URL takes effect only when
        // the activity is created again.
        crmUrl = sharedPreference.readString(getApplicationContext(), sharedPreference.ServerUrl, "https://www.crm-host.example/estate/");

        // Prefill the saved credentials after a previous successful login
        if (sharedPreference.readBoolean(getApplicationContext(), sharedPreference.Login_Result, false)) {
            usernameField.setText(username);
            passwordField.setText(password);
        }


        // When checked, the password is shown as plain text; when unchecked, it is masked again.
        // The background swaps between the two drawables to match.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                checkbox.setBackgroundResource(R.drawable.hidepwd);
            } else {
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                checkbox.setBackgroundResource(R.drawable.viewpwd);
            }
        });
        // Permission is requested without waiting for the answer. The client below is built either
        // way, and onRequestPermissionsResult only builds one if none exists yet.
        if (!checkPermissions()) {
            requestPermissions();
        }

        buildGoogleApiClient();

        siginbutton.setOnClickListener(view -> {
            onLoginClicked();
        });
        // The token arrives asynchronously, and the listener is bound to this activity, so it is
        // dropped if the activity stops first.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, instanceIdResult -> {
                    refreshedToken = instanceIdResult.getToken();

                    Log.e("newToken", "received");

                });


    }

    /**
     * Hides the soft keyboard on every touch anywhere in the window before normal dispatch, so
     * tapping outside a field closes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Order matters: validation runs first so empty fields never reach the network, and the
     * progress dialog is shown only once a request is actually sent. Without a connection, a
     * snackbar is shown instead.
     */
    private void onLoginClicked() {

        hideKeyboard();
        if (isValid()) {
            if (ConnectionHelper.isConnected(getApplicationContext())) {
                progressDialog.show();
                hitLoginApi(crmUrl,
                        usernameField.getText().toString().trim(),
                        passwordField.getText().toString().trim());
            } else {
                ConnectionHelper.snackbar(findViewById(android.R.id.content), getApplicationContext(), false);
            }
        }
    }

    /**
     * getCurrentFocus() returns null when no view has focus, which would throw on the next call;
     * the empty catch turns that case into a no-op.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Saves the trimmed credentials, the server URL and the derived base URL before sending, so
     * they persist even if the login fails. For example, crmUrl followed by Urls.BASE_URL_sub
     * becomes the stored BaseUrl.
     */
    private void hitLoginApi(String URL, String userName, String password) {
        sharedPreference.writeString(getApplicationContext(), sharedPreference.CRMUserNameEdt, userName);
        sharedPreference.writeString(getApplicationContext(), sharedPreference.CRMPasswordEdt, password);
        sharedPreference.writeString(getApplicationContext(), sharedPreference.CRMurlEdt, URL);
        sharedPreference.writeString(getApplicationContext(), sharedPreference.BaseUrl, URL + Urls.BASE_URL_sub);
        sharedPreference.readString(LoginActivity.this, sharedPreference.BaseUrl, "BaseUrl");
        LoginRequestDAO loginRequestDAO = new LoginRequestDAO();
        loginRequestDAO.setFcmReg(refreshedToken);
          ((App) getApplication()).getNetComponent().inject(this);
        // The network call runs on the io scheduler and results come back on the main thread,
        // because both handlers update views.
        Disposable disposable = mWebAPI.login(userName, password,loginRequestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseBody -> successProject(responseBody),
                        throwable -> onError(throwable));

        disposables.add(disposable);
    }


    /**
     * A server error text is shown even when the response also reports success. The method stops
     * there unless success is true and a result is present.
     */
    private void successProject(LoginResponseDAO responseDAO) {

        progressDialog.dismiss();

        if (!TextUtils.isEmpty(responseDAO.getError())) {
            message = (TextView) findViewById(R.id.warningmessage);
            message.setText(responseDAO.getError() + "");
            message.setVisibility(View.VISIBLE);
        }
        if (!responseDAO.getSuccess() || responseDAO.getResult() == null) {
            return;
        }
        // The location flag is stored as text through + "". Updates are only requested if the
        // location client is already connected at this moment.
        sharedPreference.writeString(getApplicationContext(), sharedPreference.Location_update, responseDAO.getResult().getLogin().getEnablelocation() + "");
        if (mGoogleApiClient.isConnected()) {
            requestLocationUpdates();
        }
        // Marks the login as done, so that the next onCreate prefills the saved username and
        // password.
        sharedPreference.writeBoolean(getApplicationContext(), sharedPreference.Login_Result, true);
        sharedPreference.writeString(getApplicationContext(), sharedPreference.UserName, responseDAO.getResult().getLogin().getUserName());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.Userid, responseDAO.getResult().getLogin().getUserid());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.Admin, responseDAO.getResult().getLogin().getAdmin());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.mobile_phone, responseDAO.getResult().getLogin().getMobilePhone());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.session, responseDAO.getResult().getLogin().getSession());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.callenable, responseDAO.getResult().getLogin().getEnablecalls());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.rolename, responseDAO.getResult().getLogin().getRolename());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.email, responseDAO.getResult().getLogin().getEmail());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.role_id, responseDAO.getResult().getLogin().getRoleid());
        sharedPreference.writeString(getApplicationContext(), sharedPreference.img_url, responseDAO.getResult().getLogin().getImagename());

        Log.d("response=", responseDAO.toString());
        allModuleList = responseDAO.getResult().getModules();

        // CLEAR_TOP with NEW_TASK, plus finish(), removes this screen from the back stack, so Back
        // from the modules screen does not return to login.
        Intent intent = new Intent(LoginActivity.this, ModulesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Dismisses the dialog and shows the throwable's message; the form stays filled so the user
     * can retry.
     */
    private void onError(Throwable e) {

        progressDialog.dismiss();
        Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Clearing the disposables stops a pending login from calling successProject or onError after
     * the activity is gone; clear() disposes the contents but leaves the container usable.
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Checks the username before the password and reports only the first empty field;
     * whitespace-only input counts as empty because of trim().
     */
    private boolean isValid() {
        if (usernameField.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.enter_valid_username), Toast.LENGTH_SHORT).show();
            return false;
        } else if (passwordField.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.enter_valid_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * 10 * 60 * 1000 = 600000 ms, a ten-minute target interval; the fastest interval below is half
     * of that, 300000 ms.
     */
    private static final long UPDATE_INTERVAL = 10 * 60 * 1000;
    private static final long FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL / 2;
    /**
     * 30 * 60 * 1000 = 1800000 ms: results may be batched and delivered up to thirty minutes late,
     * which is three target intervals' worth.
     */
    private static final long MAX_WAIT_TIME = 30 * 60 * 1000;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Called only from buildGoogleApiClient, so mLocationRequest is set whenever the client
     * exists.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setMaxWaitTime(MAX_WAIT_TIME);
    }

    /**
     * The null guard keeps a single client, since both onCreate and a later permission grant call
     * this method. enableAutoManage ties connecting and disconnecting to this activity's
     * lifecycle.
     */
    private void buildGoogleApiClient() {
        if (mGoogleApiClient != null) return;

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .build();

        createLocationRequest();
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on each call, which
     * lets removeLocationUpdates cancel the registration made by requestLocationUpdates.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        intent.setAction(LocationUpdatesBroadcastReceiver.Companion.getACTION_PROCESS_UPDATES());
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Identifies this activity's request when onRequestPermissionsResult is called back.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * The rationale check is true after an earlier denial. In that case an indefinite snackbar
     * waits for OK before asking again; otherwise the system dialog opens at once.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            Snackbar.make(
                    view,
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(LoginActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Usually a no-op, because onCreate has already built the client.
                buildGoogleApiClient();
            } else {
                // Permission denied: point the user to the app settings.
                Snackbar.make(
                        view,
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.zalsavel.sameeraestates",null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The requesting flag is set before the call and reset if it throws SecurityException, which
     * happens when location permission is missing. This keeps the flag in step with whether
     * updates were actually registered.
     */
    public void requestLocationUpdates() {
        try {
            Log.i(TAG, "Starting location updates");
            LocationRequestHelper.INSTANCE.setRequesting(this, true);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    mLocationRequest, getPendingIntent());
            Log.d(TAG, "shgfjsaufasi");
        } catch (SecurityException e) {
            LocationRequestHelper.INSTANCE.setRequesting(this, false);
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag first, then unregisters with the matching PendingIntent; mGoogleApiClient
     * must already exist.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        LocationRequestHelper.INSTANCE.setRequesting(this, false);
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, getPendingIntent());
    }

    /**
     * Left empty: connecting does not by itself start location updates.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

}
