/*
 * Keeps app-wide state reachable from any class through getInstance: the current user, which is
 * read back from SharedPreferences when not yet in memory, and one DbUtils database that is
 * created on first use. It also starts the image loader when the app is created.
 */
package com.jalvimex.nethospital;

import android.app.Application;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the logged-in user (read back from the stored one after a restart) and the database.
 */
public class HiApplcation extends Application {

    /**
     * Set in onCreate, so it is null until the platform has created the application.
     */
    private static HiApplcation instance;
    private User user;
    private String registerToken;
    private DbUtils dbUtils;

    public static HiApplcation getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getCurrentUser() {
        if (user == null) {
            // The stored user is read only while the field is null, so a missing stored user is
            // read again on each call.
            user = SharedPreferencesUtil.getInstance(this).loadUser();
        }
        return user;
    }

    public boolean isLogin() {
        User u = getCurrentUser();
        // Logged in means a user exists and its token is non-empty.
        return u != null && StringUtil.isNotEmpty(u.getTOKEN());
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    /**
     * Synchronized so that callers on different threads, such as HospitalDB on pool threads, share
     * one DbUtils instead of each creating one.
     */
    public synchronized DbUtils getDbUtils() {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(this);
        }
        return dbUtils;
    }
}
