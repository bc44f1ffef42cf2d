/*
 * Static helpers that check whether the device has a connected active network and report the state
 * to the user in a long Snackbar.
 */
package com.zalsavel.sameeraestates;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class ConnectionHelper {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user whether the device is online.
     */
    public static void snackbar(View view, Context context, boolean isConnected) {
        // The message depends only on the flag the caller passes; nothing is checked here.
        String message = isConnected ? "Connected to the internet" : "No internet connection";
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
