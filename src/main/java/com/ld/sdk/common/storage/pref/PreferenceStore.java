/*
 * Wraps one private SharedPreferences file behind a lazily created singleton; every call opens the
 * file by name from the given context, so any context of the app reaches the same values.
 */
package com.ld.sdk.common.storage.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final String NAME = "ld_sdk_prefs";
    private static PreferenceStore instance;

    /**
     * Synchronized, so two threads never create two instances.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public void putInt(Context context, String key, int value) {
        // apply returns at once and writes to disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
