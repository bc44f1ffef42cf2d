/*
 * Builds the dashboard's tabs from the server's module list. onCreate reads the session id,
 * username and password saved by UserSessionManager, binds the tab strip to the pager and calls
 * getTabViewData. That method opens Error404Activity when offline, or otherwise runs getTabView
 * with the CRM URL and "Dashboard". The task fetches the reply in the background, then on the main
 * thread dismisses its dialog and hands the JSON to ListDrwaer, which adds one OneFragment per
 * module and sets the pager's adapter.
 */
package com.zalsavel.sameeraestates.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.Utils.Operations;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.Utils.UserSessionManager;
import com.zalsavel.sameeraestates.Utils.Utils;
import com.zalsavel.sameeraestates.adapter.DashBoardPagerAdapter;
import com.zalsavel.sameeraestates.aditional.Error404Activity;
import com.zalsavel.sameeraestates.fragments.OneFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity {
    private Activity activity;
    private String SessionId, username, password;
    private ViewPager viewPager;
    private String TAG = DashBoardActivity.class.getSimpleName();
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        activity = this;

        UserSessionManager userSessionManager = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = userSessionManager.getUserDetails();
        SessionId = user.get("sessionId");
        username = user.get("username");
        password = user.get("password");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab strip is linked before the pager has an adapter; it fills its tabs when
        // ListDrwaer later sets one.
        tabLayout.setupWithViewPager(viewPager);

        getTabViewData();

    }

    private void getTabViewData() {

        if (Utils.isOnline(this)) {
            Operations operations = new Operations(getApplicationContext());
            String crmUrl = operations.getCRMURL();
            new getTabView().execute(crmUrl, "Dashboard");
        } else {
            Utils.intentAccess(activity, Error404Activity.class);
        }
    }


    /**
     * Expects {"result":{"result":{"module":[...]}}}; each entry's "id" and "name" become a tab id
     * and title, and optString gives "" for a missing key. Any missing level throws, is caught and
     * logged, and leaves the pager with no adapter. This is what happens with the empty object an
     * error reply produces.
     */
    public void ListDrwaer (JSONObject jsonResponse) {
        try {
            JSONObject result = jsonResponse.getJSONObject("result");
            JSONObject innerResult = result.getJSONObject("result");
            JSONArray modules = innerResult.getJSONArray("module");

            DashBoardPagerAdapter adapter = new DashBoardPagerAdapter(getSupportFragmentManager());

            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                String tabId = module.optString("id");
                String name = module.optString("name");
                adapter.addFrag(new OneFragment(), tabId, name);
            }
            viewPager.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class getTabView extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity's pDialog so onPostExecute can dismiss it once
            // the reply is handled.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Loading Module Records...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject json = new JSONObject();
            try {
                String response = ServerUtils.getDashbord(SessionId, username, password, params[0], params[1]);
                // Any reply whose text contains "error" counts as a failure and leaves json as an
                // empty object. A thrown exception, such as a null reply failing on this check, is
                // logged and also returns the empty object.
                if (response.contains("error")) {
                    Utils.shownodatafound(activity);
                } else {
                    json = new JSONObject(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {

            pDialog.dismiss();
            ListDrwaer(json);
        }
    }


    @Override
    public void onBackPressed() {
        // Back simply closes the dashboard.
        finish();
    }
}
