/*
 * Processes the two replies of the first registration step for RegisterFirstActivity, which is
 * held weakly. For GETCODE, state 200 shows an image toast. Any other state stops the activity's
 * countdown and shows tipContent or a fixed fallback. For REGISTER, success produces nothing here,
 * and only failures are toasted, in the same way.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.login.RegisterFirstActivity;

import java.lang.ref.WeakReference;

public class RegisterFirstHandler extends Handler {

    /**
     * GETCODE and REGISTER are this handler's own codes; RegisterTwoHandler uses 0x01 for its
     * REGISTER.
     */
    public final int GETCODE = 0x01;
    public final int REGISTER = 0x02;
    private WeakReference<RegisterFirstActivity> mWeakReference;

    public RegisterFirstHandler(RegisterFirstActivity registerFirstActivity) {
        mWeakReference = new WeakReference<>(registerFirstActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        RegisterFirstActivity registerFirstActivity = mWeakReference.get();

        if (registerFirstActivity != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            switch (msg.what) {
                case GETCODE:
                    if (state == 200) {
                        String token = bundle.getString("token");
                        ToastUtil.INSTANCE.showImageAndTextToast("短信验证码发送成功");
                    } else {
                        // Only the failure path calls stopTimeCount; a successful send leaves the
                        // activity's timer running.
                        registerFirstActivity.stopTimeCount();
                        String tipContent = bundle.getString("tipContent");

                        // When StringUtil.isNotEmpty accepts tipContent, that text is shown;
                        // otherwise the fixed fallback is shown.
                        if (StringUtil.isNotEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showTextToast(tipContent);
                        } else {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }
                    break;

                case REGISTER:
                    // State 200 passes through with no toast and no call into the activity.
                    if (state != 200) {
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
