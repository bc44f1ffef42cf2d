/*
 * Keeps one LocationManager and the application context, both set by init, which also asks for
 * fine location when it is not yet granted. When a permission result or an activity result comes
 * back with this object's request code and a success, init runs again. getLocation then returns
 * the newest last known fix among the enabled providers, without asking for a new one.
 */
package com.zalsavel.sameeraestates.exceptions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

import androidx.core.app.ActivityCompat

/**
 * The device's last known location, read from the LocationManager once the permission is granted.
 */
object LocationService {

    private const val REQUEST_LOCATION_PERMISSION = 1001

    /**
     * Null until init runs; getLocation checks it first, and context is set in the same call, so
     * the later context!! is reached only after init.
     */
    private var locationManager: LocationManager? = null
    private var context: Context? = null

    fun init(activity: Activity) {
        context = activity.applicationContext
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!hasPermission(activity)) {
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
        }
    }

    /**
     * The most recent fix of any provider, or null without permission or fix.
     */
    fun getLocation(): Location? {
        val manager = locationManager ?: return null
        if (!hasPermission(context!!)) return null
        var best: Location? = null
        for (provider in manager.getProviders(true)) {
            val location = manager.getLastKnownLocation(provider) ?: continue
            // Keeps the fix with the latest timestamp; a provider with no stored fix is skipped,
            // and null comes back when none has one.
            if (best == null || location.time > best.time) best = location
        }
        return best
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        // Only the first result is read, since init asks for a single permission.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init(activity)
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        if (requestCode == REQUEST_LOCATION_PERMISSION && resultCode == Activity.RESULT_OK) {
            init(activity)
        }
    }

    private fun hasPermission(context: Context): Boolean =
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
}
