/*
 * Logs in on a background thread and hands the result to a CollectListLoginHandler as a LOGIN
 * message. The id is Base64-encoded and the password MD5-hashed before LoginService.login is
 * called. On state 200 the parsed User gets the plain password and id, becomes the app's current
 * user and is saved to shared preferences. Whenever parsing succeeds, the bundle also carries the
 * reply's state text as tipContent.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.CollectListLoginHandler;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class CollectListLoginRunnable implements Runnable {

    private WeakReference<CollectListLoginHandler> mWeakReference;

    private String mCnid,mPassword;

    public CollectListLoginRunnable(CollectListLoginHandler loginHandler,String cnid,String password) {
        mWeakReference = new WeakReference<>(loginHandler);
        mCnid = cnid;
        mPassword = password;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();

        // NO_WRAP keeps the Base64 text on one line, with no trailing newline.
        String res = LoginService.login(Base64.encodeToString(mCnid.getBytes(), Base64.NO_WRAP), MD5Support.md5(mPassword));

        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState",state);
            if(state==200){
                User user = RespUtil.getUser(res);
                bundle.putSerializable("user",user);
                // setUser runs before setPAT_IDCODE, so the object the app already holds is still
                // being changed; saveUser comes last and stores both added fields.
                user.setPAT_PASSWORD(mPassword);
                HiApplcation.getInstance().setUser(user);
                user.setPAT_IDCODE(mCnid);
                SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).saveUser(user);
            }
            String tipContent = RespUtil.getStateString(res);
            bundle.putString("tipContent",tipContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException leaves the bundle partly filled, but the message is still sent.
        CollectListLoginHandler loginHandler = mWeakReference.get();
        if(loginHandler!=null){
            Message msg = loginHandler.obtainMessage();
            msg.what = loginHandler.LOGIN;
            msg.setData(bundle);
            loginHandler.sendMessage(msg);
        }
    }
}
