/*
 * Shows users' tracked locations on a Google map, with a spinner for choosing whose track to load.
 * Once the map is ready, and again on each press of the refresh button, fetchModulesRecords starts
 * a background fetchModules task that asks the server for tracking data for User_ID using the
 * stored session credentials. The task's onPostExecute passes the JSON to ListDrwaer on the main
 * thread. ListDrwaer refills the spinner and spinnerMap, rebuilds the ServerUtils.location list
 * from the records and drops one marker per usable point. Picking a spinner entry only changes
 * User_ID, so the map changes at the next refresh.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.Utils.Operations;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.Utils.UserSessionManager;
import com.zalsavel.sameeraestates.Utils.Utils;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady, which is why the refresh handler checks it before clearing.
     */
    public GoogleMap mMap;
    /**
     * Working values for the record ListDrwaer is currently drawing; each record overwrites them.
     */
    public double latitude;
    public double longitude;
    public UserSessionManager session;
    public String SessionId, username,
            password, moduleName,userid, company_name, ModuleId, RecordId,name,date;
    Activity activity;
    public String TAG = MapsActivity.class.getSimpleName();
    public String pageNum = "0";
    private ProgressDialog pDialog;
    /**
     * Starts as the logged-in user's id, is replaced by the spinner choice, and is sent with every
     * tracking request.
     */
    public String User_ID;
    /**
     * Maps a spinner position to the user id at that position, in the same order as the spinner
     * items built in ListDrwaer.
     */
    private HashMap<Integer, String> spinnerMap;
    Spinner spinner;
    Button Search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        getIntent();
        activity = this;
        HashMap<String, String> user = new UserSessionManager(getApplicationContext()).getUserDetails();
        SessionId = user.get("sessionId");
        username = user.get("username");
        password = user.get("password");
        moduleName = "TrackLocation";

        userid = user.get("userId");
        User_ID =userid;
        spinnerMap = new HashMap<Integer, String>();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The first load starts from onMapReady, so on that path mMap is already set when markers
        // are drawn.
        mapFragment.getMapAsync(this);
        spinner = (Spinner)findViewById(R.id.map_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = spinner.getSelectedItemPosition();
                String ret = spinner.getSelectedItem().toString();
                // This is a lookup by position. For example, choosing the third entry sets User_ID
                // to the id of the third user in the last response.
                User_ID = spinnerMap.get(spinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Search = (Button)findViewById(R.id.img_refersh);
        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous user's markers so they don't mix with the points that are
                // about to load.
                if (mMap != null) mMap.clear();
                fetchModulesRecords();
            }
        });

    }


    public void fetchModulesRecords() {
        // When offline nothing is requested and no message is shown.
        if (Utils.isOnline(this)) {
            new fetchModules().execute(new Operations(activity).getCRMURL(), moduleName);
        }
    }

    private class fetchModules extends AsyncTask<String, String, JSONObject> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it. Because it is cancelable, Back
            // only hides it and the task keeps running.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Loading Module Records...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json = new JSONObject();
            try {
                // args[0] is the CRM URL passed in by fetchModulesRecords.
                String jsonData = ServerUtils.mapinstance(SessionId, username, password, args[0], company_name, "TrackingData", User_ID);
                // A reply that contains "Error" anywhere, or any exception, leaves the empty
                // JSONObject in place, and ListDrwaer then draws nothing.
                if(!jsonData.contains("Error")) {
                    json = new JSONObject(jsonData);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;

        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // This runs on the main thread, so ListDrwaer can touch the spinner and the map.
            ListDrwaer(json);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        fetchModulesRecords();
    }

    @Override
    protected void onDestroy() {
        // A load still running must not dismiss the dialog after this window is gone.
        if (pDialog != null) pDialog.dismiss();
        super.onDestroy();
    }

    public void ListDrwaer(JSONObject jsonObjects) {
        try {
            // An empty JSONObject has no "success" key, so getBoolean throws and the catch below
            // leaves the spinner and the map unchanged.
            if (jsonObjects.getBoolean ("success")) {
                // The users and the track records sit two "result" levels deep.
                JSONObject jsonObject2 = jsonObjects.getJSONObject("result");
                JSONObject jsonObject = jsonObject2.getJSONObject("result");
                JSONArray users = jsonObject.optJSONArray("Users");
                // Index i in items and key i in spinnerMap describe the same user.
                String[] items = new String[users.length()];
                spinnerMap.clear();
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);


                    // optString gives "" for a missing key, so such a user shows as a blank
                    // spinner entry.
                    String user_name = user.optString("last_name");
                    String id = user.optString("id");

                    spinnerMap.put(i, id);
                    items[i] = user_name;

                }

                ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_spinner_item, R.id.text1, items);
                spinner.setAdapter(adapter);
                // Re-selects the entry whose id matches User_ID, so the spinner shows the user
                // whose track is being drawn. With no match the adapter's default selection stays.
                for (int i = 0; i < items.length; i++) {
                    if (spinnerMap.get(i).equals(User_ID)) spinner.setSelection(i);
                }
                // The list lives on ServerUtils and is emptied first, so it holds only this
                // response's points.
                ServerUtils.location.clear();
                JSONArray records = jsonObject.optJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    HashMap<String, String> result = new HashMap<>();
                    JSONObject record = records.getJSONObject(i);

                    String name = record.optString("trackname");
                    String latitude = record.optString("lat");
                    String longitude = record.optString("longi");
                    String date = record.optString("date");

                    // properCase does not change digits, so coordinates pass through unchanged.
                    // Names are recased, for example "OFFICE visit" becomes "Office visit".
                    result.put("trackname", properCase(name));
                    result.put("lat", properCase(latitude));
                    result.put("longi", properCase(longitude));
                    result.put("date", properCase(date));
                    ServerUtils.location.add(result);
                }
                LatLng markerPosition = null;
                // Each stored map is read into the fields. Key order does not matter because each
                // key sets only its own field.
                for (HashMap<String, String> hashMap : ServerUtils.location) {
                    Set<String> strings = hashMap.keySet();
                    for (String string : strings) {
                        if (string.equalsIgnoreCase("lat")) {
                            // A "" or non-numeric value makes parseDouble throw, and the catch
                            // below then skips every record still left.
                            latitude = Double.parseDouble(hashMap.get(string));


                        } else if (string.equalsIgnoreCase("trackname")) {
                            name = hashMap.get(string);

                        }else if (string.equalsIgnoreCase("longi")) {
                            longitude = Double.parseDouble(hashMap.get(string));


                        }else if (string.equalsIgnoreCase("date")) {
                            date = hashMap.get(string);

                        }
                    }
                    // A point is skipped only when both values are 0.0. For example, lat 0.0 with
                    // longi 77.6 still gets a marker.
                    if (latitude!=0.0 || longitude!=0.0) {
                        markerPosition = new LatLng(latitude, longitude);
                    }
                    if(markerPosition != null) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        mMap.addMarker(markerOptions.position(markerPosition).title(name).snippet("Date:"+date));
                        // The camera follows each marker in turn, so it ends on the last drawn
                        // record at zoom 12.5.
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(markerPosition));
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 12.5f));
                    }
                }



            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Returns "" for "", uppercases a single character, and otherwise uppercases the first
     * character and lowercases the rest. For example, "jOHN" becomes "John".
     */
    private String properCase(String inputVal) {
        if (inputVal.length() == 0) return "";
        if (inputVal.length() == 1) return inputVal.toUpperCase();
        return inputVal.substring(0, 1).toUpperCase()
                + inputVal.substring(1).toLowerCase();
    }
}
