/*
 * Static helpers shared by the screens: a connectivity check passed on to ConnectionHelper, a
 * shortcut that starts an activity by class, a debug log under this class's name, a "No data
 * found" toast that can be called off the main thread, and a location-track post.
 * GetUpdateLocation builds a LocationUpdateRequestDAO from its arguments and reads the user id
 * from sharedPreference. It then sends the request through a Repository built on the app's
 * injected web API. The call runs on an IO thread, and its outcome is toasted on the main thread.
 */
package com.zalsavel.sameeraestates.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalsavel.sameeraestates.App;
import com.zalsavel.sameeraestates.ConnectionHelper;
import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.login.Repository;
import com.zalsavel.sameeraestates.sharedPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    public static boolean isOnline(Context context) {
        return ConnectionHelper.isConnected(context);
    }

    /**
     * Starts cls with an explicit intent that carries no extras.
     */
    public static void intentAccess(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Safe to call from a background thread: the toast is shown on the main thread.
     */
    public static void shownodatafound(final Activity activity) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show());
    }

    public static void printline(String message) {
        Log.d(TAG, message);
    }

    /**
     * Posts a location track of the given type for the record to the TrackLocation module.
     */
    public static void GetUpdateLocation(final Activity activity, double latitude, double longitude,
                                         String[] tracktype, String moduleName, String recordId) {
        LocationUpdateRequestDAO requestDAO = new LocationUpdateRequestDAO();
        requestDAO.setTracktype(tracktype);
        // Coordinates travel as the text String.valueOf gives, so 12.5 becomes "12.5".
        requestDAO.setLatitude(String.valueOf(latitude));
        requestDAO.setLongitude(String.valueOf(longitude));
        requestDAO.setModulename(moduleName);
        requestDAO.setRecordid(recordId);
        String userid = sharedPreference.readString(activity, sharedPreference.Userid, "");
        // No disposable is kept, so nothing here cancels the call. The response toast prefers the
        // error text: it shows getSuccess() only when getError() is null or empty.
        new Repository(((App) activity.getApplication()).getNetComponent().webAPI())
                .add_Location("TrackLocation", userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> Toast.makeText(activity, TextUtils.isEmpty(response.getError())
                                ? response.getSuccess() : response.getError(), Toast.LENGTH_SHORT).show(),
                        throwable -> Toast.makeText(activity, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
