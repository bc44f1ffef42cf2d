/*
 * Wraps a Context so callers can read stored preference values without passing a context on every
 * call.
 */
package com.zalsavel.sameeraestates.Utils;

import android.content.Context;

import com.zalsavel.sameeraestates.sharedPreference;

public class Operations {

    private final Context context;

    public Operations(Context context) {
        this.context = context;
    }

    /**
     * The CRM server's URL that login stored.
     */
    public String getCRMURL() {
        // Returns the given default when no URL has been stored.
        return sharedPreference.readString(context, sharedPreference.CRMurlEdt, "");
    }
}
