/*
 * Turns the login worker's reply into feedback in LoginActivity, which is held weakly. Every
 * message first dismisses the loading indicator, and then only msg.what == LOGIN is examined.
 * State 200 with a serialized User calls onLoginSuccess, and 404 and 407 show fixed toasts. Any
 * other state shows the sender's tipContent, or a fixed fallback toast.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import java.lang.ref.WeakReference;

public class LoginHandler extends Handler {

    /**
     * Code the sender must put in msg.what. Other codes still dismiss the loading indicator but
     * show nothing.
     */
    public final int LOGIN = 0x01;
    private WeakReference<LoginActivity> mWeakReference;

    public LoginHandler(LoginActivity loginActivity) {
        mWeakReference = new WeakReference<>(loginActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoginActivity loginActivity = mWeakReference.get();

        if (loginActivity != null) {
            loginActivity.dismissLoading();
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            switch (msg.what) {
                case LOGIN:

                    if (state == 200) {
                        // A 200 reply that lacks a user object counts as a failure and gets the
                        // fallback toast, not success.
                        User user = (User) bundle.getSerializable("user");

                        if (user != null) {
                            if (user != null) {
                                loginActivity.onLoginSuccess();
                            }
                        } else {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    } else {
                        if (state == 404) {
                            ToastUtil.INSTANCE.showTextToast("身份证未注册");
                        } else if (state == 407) {
                            ToastUtil.INSTANCE.showTextToast("用户名或密码错误");
                        } else {
                            // Example: state 500 with tipContent present shows that text
                            // unchanged. If StringUtil.isNotEmpty rejects it, the fixed fallback
                            // is shown.
                            String tipContent = bundle.getString("tipContent");

                            if (StringUtil.isNotEmpty(tipContent)) {
                                ToastUtil.INSTANCE.showTextToast(tipContent);
                            } else {
                                ToastUtil.INSTANCE.showTextToast("系统错误");
                            }
                        }
                    }
                    break;
            }
        }
    }
}
