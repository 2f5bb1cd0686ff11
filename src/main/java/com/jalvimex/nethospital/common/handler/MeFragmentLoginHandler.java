/*
 * Receives the reply of the background re-login that MeFragmentHandler starts on state 201. On
 * state 200 with a current user set, it posts an EventCenter with LOGIN_SUCCESS_EVENT_CODE on the
 * default EventBus, carrying the source given at construction. State 407 adds a toast. Whatever
 * the state, the callback's doResultForQuery then receives it, so the callback sees failures as
 * well as success.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.callback.MeFragmentCallBack;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.event.EventCenter;
import com.jalvimex.nethospital.common.util.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Token过期后自动重新登录跳转
 */
public class MeFragmentLoginHandler extends Handler {

    public final int LOGIN = 0x01;
    private WeakReference<MeFragmentCallBack> mWeakReference;
    /**
     * Fixed for the handler's lifetime, as the value passed in by MeFragmentHandler, and sent as
     * the third argument of the posted event.
     */
    private final String source;

    public MeFragmentLoginHandler(MeFragmentCallBack meFragmentCallBack, String source) {
        mWeakReference = new WeakReference<>(meFragmentCallBack);
        this.source = source;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MeFragmentCallBack meFragmentCallBack = mWeakReference.get();

        if (meFragmentCallBack != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            switch (msg.what) {
                case LOGIN:
                    if (state == 200) {
                        User user = HiApplcation.getInstance().getCurrentUser();

                        if (user != null) {
                            // The event's second argument is always an empty string; only the code
                            // and source carry information.
                            EventBus.getDefault().post(new EventCenter(Constants.LOGIN_SUCCESS_EVENT_CODE, "", source));
                        } else {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }

                    // Only 407 shows the timeout toast; doResultForQuery reloads on 200.
                    if (state == 407) {
                        ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                    }
                    meFragmentCallBack.doResultForQuery(state);

                    break;
            }
        }
    }
}
