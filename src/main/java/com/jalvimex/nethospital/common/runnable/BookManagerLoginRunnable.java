/*
 * Logs in with an id and password off the UI thread and reports to a weakly held
 * BookManagerLoginHandler under its LOGIN code. On state 200 the parsed user receives the plain
 * password and id, becomes the application's current user and is saved through
 * SharedPreferencesUtil. The bundle carries resultState, tipContent and, on success, the user.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.BookManagerLoginHandler;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class BookManagerLoginRunnable implements Runnable {
    private WeakReference<BookManagerLoginHandler> mWeakReference;
    private String mCnid;
    private String mPassword;

    public BookManagerLoginRunnable(BookManagerLoginHandler loginHandler,
                                    String cnid, String password) {
        mWeakReference = new WeakReference<BookManagerLoginHandler>(
                loginHandler);
        mCnid = cnid;
        mPassword = password;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        String resp = LoginService.login(Base64.encodeToString(
                mCnid.getBytes(), Base64.NO_WRAP), MD5Support.md5(mPassword));
        try {
            int state = RespUtil.getState(resp);
            bundle.putInt("resultState", state);
            if (state == 200) {
                User user = RespUtil.getUser(resp);
                bundle.putSerializable("user", user);
                user.setPAT_PASSWORD(mPassword);
                HiApplcation.getInstance().setUser(user);
                user.setPAT_IDCODE(mCnid);
                // This save runs after setUser and both setters, so the stored record already
                // holds the password and id.
                SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).saveUser(user);
            }
            // The tip is stored for every state, success included.
            String tip = RespUtil.getStateString(resp);
            bundle.putString("tipContent", tip);
        } catch (JSONException e) {
            // On a parse error the message is still sent, without resultState, which the handler
            // reads as 0.
            e.printStackTrace();
        }
        BookManagerLoginHandler loginHandler = mWeakReference.get();
        if (loginHandler != null) {
            Message msg = loginHandler.obtainMessage();
            msg.what = loginHandler.LOGIN;
            msg.setData(bundle);
            loginHandler.sendMessage(msg);
        }
    }

}
