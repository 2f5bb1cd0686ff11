/*
 * Reads boolean flags from the private preference file nethospital_app_data. getInstance builds a
 * fresh wrapper on each call, and this class offers no way to write.
 */
package com.jalvimex.nethospital.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags in their own file, so that logout's SharedPreferencesUtil.removeAllKey keeps them.
 */
public class AppDataPreferencesUtil {

    private final SharedPreferences sp;

    private AppDataPreferencesUtil(Context context) {
        // The application context keeps the wrapper from holding on to an activity that passed
        // itself in.
        sp = context.getApplicationContext().getSharedPreferences("nethospital_app_data", Context.MODE_PRIVATE);
    }

    public static AppDataPreferencesUtil getInstance(Context context) {
        return new AppDataPreferencesUtil(context);
    }

    public boolean loadBooleanSharedPreference(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
