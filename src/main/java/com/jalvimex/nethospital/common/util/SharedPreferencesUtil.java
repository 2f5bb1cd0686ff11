/*
 * Wraps the private file nethospital_user. saveUser writes User fields under fixed keys and
 * loadUser reads them back, while generic string and int accessors serve other keys in the same
 * file. removeAllKey clears user and settings alike but leaves AppDataPreferencesUtil's file
 * untouched. Every write uses commit, so it reaches storage before the call returns. Each
 * getInstance makes a new wrapper, but all of them share one file.
 */
package com.jalvimex.nethospital.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvimex.nethospital.common.entity.User;

/**
 * The stored user and the app's small settings ("noticeID", "lastCheckUpdate"), in one file that
 * logout clears.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("nethospital_user", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public void saveUser(User user) {
        // putString with a null value removes that key, so a user saved with a null PAT_IDCODE
        // reads back as no user at all.
        sp.edit().putString("PAT_IDCODE", user.getPAT_IDCODE())
                .putString("PAT_MPCODE", user.getPAT_MPCODE())
                .putString("PAT_NAME", user.getPAT_NAME())
                .putString("PAT_SEX", user.getPAT_SEX())
                .putString("PAT_XYD", user.getPAT_XYD())
                .putString("TOKEN", user.getTOKEN())
                .putString("PAT_PASSWORD", user.getPAT_PASSWORD())
                .putString("PAT_SMRZ", user.getPAT_SMRZ())
                .commit();
    }

    /** Returns null when no user is stored. */
    public User loadUser() {
        // PAT_IDCODE is the marker for a stored user; the other fields may be absent and load as
        // null.
        if (!sp.contains("PAT_IDCODE")) {
            return null;
        }
        User user = new User();
        user.setPAT_IDCODE(sp.getString("PAT_IDCODE", null));
        user.setPAT_MPCODE(sp.getString("PAT_MPCODE", null));
        user.setPAT_NAME(sp.getString("PAT_NAME", null));
        user.setPAT_SEX(sp.getString("PAT_SEX", null));
        user.setPAT_XYD(sp.getString("PAT_XYD", null));
        user.setTOKEN(sp.getString("TOKEN", null));
        user.setPAT_PASSWORD(sp.getString("PAT_PASSWORD", null));
        user.setPAT_SMRZ(sp.getString("PAT_SMRZ", null));
        return user;
    }

    public void removeAllKey() {
        // Clears every key in this file, including noticeID and lastCheckUpdate.
        sp.edit().clear().commit();
    }

    public void removeKey(String key) {
        sp.edit().remove(key).commit();
    }

    public void saveSharedPreferences(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void saveSharedPreferences(String key, int value) {
        // A key should keep one type: reading an int key with loadStringSharedPreference throws
        // ClassCastException.
        sp.edit().putInt(key, value).commit();
    }

    public String loadStringSharedPreference(String key) {
        // Null when the key is absent.
        return sp.getString(key, null);
    }

    public int loadIntSharedPreference(String key) {
        // Returns 0 when the key is absent, which cannot be told apart from a stored 0.
        return sp.getInt(key, 0);
    }
}
