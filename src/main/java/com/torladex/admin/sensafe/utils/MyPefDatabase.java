/*
 * Stores and reads string values in one private SharedPreferences file shared by both methods.
 */
package com.torladex.admin.sensafe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPefDatabase {

    private static final String PREF_NAME = "MyPefDatabase";

    public static void saveInDB(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk before returning and blocks the calling thread, unlike apply.
        editor.commit();
    }

    public static String getFromDB(Context context, String key) {
        // Returns null when the key was never saved.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
