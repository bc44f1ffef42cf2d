/*
 * Turns location broadcasts into server posts. Each location in a batch becomes its own request,
 * built from the stored user id and sent through a Repository over the app's shared WebAPI.
 */
package com.zalsavel.sameeraestates.Location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.location.LocationResult
import com.zalsavel.sameeraestates.App
import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO
import com.zalsavel.sameeraestates.ResponseDAO.login.Repository
import com.zalsavel.sameeraestates.sharedPreference

import io.reactivex.schedulers.Schedulers

/**
 * Receives the fused provider's location updates and posts each one as a "Location Updation" track,
 * while the server's location setting for the user is "1".
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts with no action, or with a different one, are ignored.
        if (intent == null || ACTION_PROCESS_UPDATES != intent.action) return
        // extractResult returns null when the intent carries no location result, and then the
        // receiver stops.
        val result = LocationResult.extractResult(intent) ?: return
        // The stored flag is read on every broadcast, so changing it stops or resumes posting
        // without re-registering for updates.
        if (sharedPreference.readString(context, sharedPreference.Location_update, "") != "1") return
        val userid = sharedPreference.readString(context, sharedPreference.Userid, "")
        // Uses the component cached in App, so these posts go to the same BaseUrl as the rest of
        // the app.
        val repository = Repository((context.applicationContext as App).netComponent.webAPI())
        // A batch of three locations sends three separate requests.
        for (location in result.locations) {
            val requestDAO = LocationUpdateRequestDAO()
            requestDAO.tracktype = arrayOf("Location Updation")
            requestDAO.latitude = location.latitude.toString()
            requestDAO.longitude = location.longitude.toString()
            // The subscription is not held anywhere, so it runs past the end of onReceive. Its
            // results are only logged.
            repository.add_Location("TrackLocation", userid, requestDAO)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response -> Log.d(TAG, "" + response.success) },
                            { throwable -> Log.e(TAG, "" + throwable.message) })
        }
    }

    companion object {
        private val TAG = LocationUpdatesBroadcastReceiver::class.java.simpleName
        /**
         * Only intents carrying exactly this action are processed.
         */
        val ACTION_PROCESS_UPDATES = "com.zalsavel.sameeraestates.action.PROCESS_UPDATES"
    }
}
