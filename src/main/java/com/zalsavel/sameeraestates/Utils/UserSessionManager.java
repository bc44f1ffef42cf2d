/*
 * Collects the stored login values into a map under fixed keys, reading each one from
 * sharedPreference through the context given at construction. All four keys are always present in
 * the returned map, and each read passes an empty string as its default.
 */
package com.zalsavel.sameeraestates.Utils;

import android.content.Context;

import com.zalsavel.sameeraestates.sharedPreference;

import java.util.HashMap;

public class UserSessionManager {

    private final Context context;

    public UserSessionManager(Context context) {
        this.context = context;
    }

    /**
     * The logged-in user's session, credentials and id, as login stored them.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("sessionId", sharedPreference.readString(context, sharedPreference.session, ""));
        user.put("username", sharedPreference.readString(context, sharedPreference.CRMUserNameEdt, ""));
        user.put("password", sharedPreference.readString(context, sharedPreference.CRMPasswordEdt, ""));
        user.put("userId", sharedPreference.readString(context, sharedPreference.Userid, ""));
        return user;
    }
}
