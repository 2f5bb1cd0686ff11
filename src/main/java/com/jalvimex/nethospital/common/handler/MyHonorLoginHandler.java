/*
 * Receives the result of the re-login that MyHonorHandler starts. On state 200 with a current user
 * set, it calls getdata with the user's token to restart the query. On 407 it calls doQuerySucess
 * with null data, page 0 and state 407. Other states produce no output.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.MyHonorActivity;

import java.lang.ref.WeakReference;

/**
 * Token过期后自动重新登录跳转
 */
public class MyHonorLoginHandler extends Handler {

    public final int LOGIN = 0x01;
    private WeakReference<MyHonorActivity> mWeakReference;

    public MyHonorLoginHandler(MyHonorActivity myHonorActivity) {
        mWeakReference = new WeakReference<>(myHonorActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MyHonorActivity myHonorActivity = mWeakReference.get();

        if (myHonorActivity != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            switch (msg.what) {
                case LOGIN:

                    if (state == 200) {
                        User user = HiApplcation.getInstance().getCurrentUser();

                        if (user != null) {
                            if (user != null) {
                                // Appending an empty string turns the token into a String whatever
                                // its type; a null reference becomes the text null rather than
                                // throwing.
                                myHonorActivity.getdata(user.getTOKEN()+"");
                            }
                        } else {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }

                        // Checked apart from the 200 branch, so the activity gets its empty-result
                        // call with the state it needs to react to.
                        if (state == 407) {
                            myHonorActivity.doQuerySucess(null,0,state);
                        }

                    break;
            }
        }
    }
}
