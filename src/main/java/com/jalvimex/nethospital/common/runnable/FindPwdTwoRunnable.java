/*
 * Handles the second step of password recovery. GETCODE asks the server to send a verification
 * code, and RESET submits that code with the MD5-hashed new password. Both requests need the token
 * held in this instance's Token and are skipped when it is empty. In that case the handler still
 * gets a message, but with an empty bundle. Replies go to a weakly held FindPwdTwoHandler under
 * its GETCODE or RESETPASSWORD value.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.Token;
import com.jalvimex.nethospital.common.handler.FindPwdTwoHandler;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class FindPwdTwoRunnable implements Runnable {

    private WeakReference<FindPwdTwoHandler> mWeakReference;

    private final int GETCODE = 1;
    private final int RESET = 2;

    private int mType;
    private String mPassword, mCode;

    private Token mToken = new Token();

    public FindPwdTwoRunnable(FindPwdTwoHandler findPwdTwoHandler) {
        mWeakReference = new WeakReference<>(findPwdTwoHandler);
        mType = GETCODE;
    }

    /**
     * Argument order matters: code comes before pwd.
     */
    public FindPwdTwoRunnable(FindPwdTwoHandler findPwdTwoHandler, String code, String pwd) {
        mWeakReference = new WeakReference<>(findPwdTwoHandler);
        mPassword = pwd;
        mCode = code;
        mType = RESET;
    }

    @Override
    public void run() {
        switch (mType) {
            case GETCODE:
                getCode();
                break;
            case RESET:
                doResetPassword();
                break;
        }
    }

    private void getCode() {
        Bundle bundle = new Bundle();
        // With no token the bundle stays empty and has no resultState key.
        if (StringUtil.isNotEmpty(mToken.getTOKEN())) {
            String res = LoginService.getAuthCodeByFindPwd(mToken.getTOKEN());

            try {
                int state = RespUtil.getState(res);
                bundle.putInt("resultState", state);
                // tipContent is sent on every parsed reply here, success included, whereas
                // doResetPassword adds it only on failure.
                String tipContent = RespUtil.getStateString(res);
                bundle.putString("tipContent", tipContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        FindPwdTwoHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = handler.GETCODE;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void doResetPassword() {
        Bundle bundle = new Bundle();
        if (StringUtil.isNotEmpty(mToken.getTOKEN())) {
            // The new password is hashed with MD5Support.MD5 before sending; the plain text is not
            // passed to the service.
            String res = LoginService.resetPassword(mToken.getTOKEN(), mCode, MD5Support.MD5(mPassword));

            try {
                int state = RespUtil.getState(res);
                bundle.putInt("resultState", state);
                if (state != 200) {
                    String tipContent = RespUtil.getStateString(res);
                    bundle.putString("tipContent", tipContent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        FindPwdTwoHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = handler.RESETPASSWORD;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
