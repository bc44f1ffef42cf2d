/*
 * Static helpers over one private preferences file: every read and write opens it by name and uses
 * the key constants declared here. Writes go through apply, so a read right after a write already
 * sees the new value while the disk write finishes later. A read returns the default it is given
 * when the key is absent.
 */
package com.zalsavel.sameeraestates;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all in one preferences file, under the keys below.
 */
public class sharedPreference {

    private static final String PREFS_NAME = "sameeraestates";

    public static final String Login_Result = "Login_Result";
    public static final String CRMUserNameEdt = "CRMUserNameEdt";
    public static final String CRMPasswordEdt = "CRMPasswordEdt";
    public static final String CRMurlEdt = "CRMurlEdt";
    /** The CRM server that login goes to; logout leaves it. */
    public static final String ServerUrl = "ServerUrl";
    public static final String BaseUrl = "BaseUrl";
    public static final String Location_update = "Location_update";
    public static final String UserName = "UserName";
    public static final String Userid = "Userid";
    public static final String Admin = "Admin";
    public static final String mobile_phone = "mobile_phone";
    public static final String session = "session";
    public static final String callenable = "callenable";
    public static final String rolename = "rolename";
    public static final String email = "email";
    public static final String role_id = "role_id";
    public static final String img_url = "img_url";

    /**
     * Every helper goes through this, so all values land in the same file whichever Context is
     * passed.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A key stored as a boolean makes getString throw ClassCastException, so each key must be read
     * with the type it was written with.
     */
    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * After removal, reads of that key return their defaults again.
     */
    public static void removeValue(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
