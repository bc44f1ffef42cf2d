/*
 * Writes the requesting flag into the app's preferences under one fixed key.
 */
package com.zalsavel.sameeraestates.Location

import android.content.Context

import com.zalsavel.sameeraestates.sharedPreference

/**
 * Keeps whether location updates are requested.
 */
object LocationRequestHelper {

    /**
     * The key names values already stored, so changing it loses them.
     */
    const val KEY_REQUESTING_LOCATION_UPDATES = "requesting_locaction_updates"

    fun setRequesting(context: Context, value: Boolean) {
        // Stored with sharedPreference.writeBoolean, so it survives process death.
        sharedPreference.writeBoolean(context, KEY_REQUESTING_LOCATION_UPDATES, value)
    }
}
