/*
 * Reports the final registration reply to RegisterTwoActivity, held weakly. Each message first
 * dismisses the loading indicator and logs the state. For REGISTER, 200 calls onRegisterSuccess,
 * and 405 and 800 show fixed toasts. Any other state shows the bundle's tipContent if
 * StringUtil.isNotEmpty accepts it, and a fixed fallback otherwise.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.login.RegisterTwoActivity;

import java.lang.ref.WeakReference;

public class RegisterTwoHandler extends Handler {

    /**
     * Here REGISTER is 0x01, while RegisterFirstHandler uses 0x02 for its REGISTER, so senders
     * must use the code of the handler they post to.
     */
    public final int REGISTER = 0x01;
    private WeakReference<RegisterTwoActivity> mWeakReference;

    public RegisterTwoHandler(RegisterTwoActivity registerTwoActivity) {
        mWeakReference = new WeakReference<>(registerTwoActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        RegisterTwoActivity registerTwoActivity = mWeakReference.get();

        if (registerTwoActivity != null) {
            // Dismissed before the state or code is checked, so the indicator goes away on every
            // outcome, unknown message codes included.
            registerTwoActivity.dismissLoading();
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");
            Log.e("test", "handleMessage: "+ state);

            switch (msg.what) {
                case REGISTER:
                    if (state == 200) {
                        registerTwoActivity.onRegisterSuccess();
                    } else if (state == 405) {
                        ToastUtil.INSTANCE.showTextToast("验证码错误");
                    } else if (state == 800) {
                        ToastUtil.INSTANCE.showTextToast("证件号码已注册");
                    } else {
                        // Example: state 500 with tipContent present shows that text; without it,
                        // the fixed fallback is shown.
                        String tipContent = bundle.getString("tipContent");

                        if (StringUtil.isNotEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showTextToast(tipContent);
                        } else {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }
                    break;
            }
        }
    }
}
