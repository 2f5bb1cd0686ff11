/*
 * Runs one of two account tasks in the background, chosen by which constructor was used: a logout
 * with the token, or a user-info query. Logout calls the service, clears the application's user
 * and removes every preference key, then sends an empty LOGOUT message. The query parses the
 * response into a UserInfo and sends it with the state as a USERINFO message. Each result goes to
 * a MeFragmentHandler held through a weak reference and is skipped if that handler has been
 * collected.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.UserInfo;
import com.jalvimex.nethospital.common.handler.MeFragmentHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.service.LoginService;
import com.jalvimex.nethospital.service.UserInfoService;

import java.lang.ref.WeakReference;

public class MeFragmentRunnable implements Runnable {

    /**
     * Task codes set by the constructors and read only by run; they are separate from the
     * handler's own message codes such as LOGOUT.
     */
    private final int LOGINOUT = 1;
    private final int USERINFO = 2;

    private WeakReference<MeFragmentHandler> mWeakReference;

    private String token;

    private String username;

    private int type;


    public MeFragmentRunnable(MeFragmentHandler meFragmentHandler, String token) {
        mWeakReference = new WeakReference<>(meFragmentHandler);
        this.token = token;
        type = LOGINOUT;
    }


    public MeFragmentRunnable(MeFragmentHandler meFragmentHandler, String token, String username) {
        mWeakReference = new WeakReference<>(meFragmentHandler);
        this.token = token;
        this.username = username;
        type = USERINFO;
    }

    @Override
    public void run() {
        switch (type) {
            case LOGINOUT:
                logout();
                break;
            case USERINFO:
                getUserInfo();
                break;
        }
    }

    private void logout() {
        // Nothing is ever put into this bundle; the LOGOUT message itself signals that the logout
        // step finished.
        Bundle bundle = new Bundle();

        // The three steps share one try, so if LoginService.logout throws, the in-memory user and
        // the saved keys are left in place, yet the LOGOUT message is still sent.
        try {
            LoginService.logout(token);
            HiApplcation.getInstance().setUser(null);
            SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MeFragmentHandler meFragmentHandler = mWeakReference.get();

        if (meFragmentHandler != null) {
            Message msg = meFragmentHandler.obtainMessage(meFragmentHandler.LOGOUT);
            msg.setData(bundle);
            meFragmentHandler.sendMessage(msg);
        }
    }

    private void getUserInfo() {
        Bundle bundle = new Bundle();

        String res = UserInfoService.getUserInfo(token);

        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState", state);


            // The user info is parsed whatever the state is, so resultState is the value to check
            // before using the "userinfo" entry.
            UserInfo user = RespUtil.getUserInfo(res);
            bundle.putSerializable("userinfo", user);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MeFragmentHandler meFragmentHandler = mWeakReference.get();

        if (meFragmentHandler != null) {
            Message msg = meFragmentHandler.obtainMessage(meFragmentHandler.USERINFO);
            msg.setData(bundle);
            meFragmentHandler.sendMessage(msg);
        }
    }


}
