/*
 * Receives login results and passes them to a selection activity that is held only weakly, so a
 * finished activity is skipped instead of kept alive. For a LOGIN message, a "resultState" of 200
 * with a "user" entry calls getdata(), and 200 without a user shows an error toast. A state of 407
 * shows a timeout toast and calls doResultForQuery with null.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.SelectVisitTimeActivity;

import java.lang.ref.WeakReference;

public class SelectVisitTimeLoginHandler extends Handler {
    public final int LOGIN = 1;
    private WeakReference<SelectVisitTimeActivity> mWeakReference;

    public SelectVisitTimeLoginHandler(SelectVisitTimeActivity selectActivity) {
        mWeakReference = new WeakReference<SelectVisitTimeActivity>(selectActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the activity has already been collected, the whole message is dropped.
        SelectVisitTimeActivity selectActivity = mWeakReference.get();
        if (selectActivity != null) {
            Bundle bundle = msg.getData();
            // getInt returns 0 when "resultState" is absent, and 0 matches neither 200 nor 407, so
            // such a message changes nothing.
            int state = bundle.getInt("resultState");
            switch (msg.what) {
                case LOGIN:
                    if (state == 200) {
                        User user = (User) bundle.getSerializable("user");
                        if (user != null) {
                            if (user != null) {
                                selectActivity.getdata();
                            }
                        } else {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }
                    if (state == 407) {
                        ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                        selectActivity.doResultForQuery(null, state);
                    }
                    break;
            }
        }
    }
}
