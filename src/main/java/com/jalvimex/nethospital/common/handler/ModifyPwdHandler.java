/*
 * Reports the password-change reply to UserModifyPwdActivity, which is held weakly; msg.what is
 * ignored. State 200 shows a toast and calls onModifySuccess, and 209 shows its own fixed toast.
 * Any other state goes to RespStateUtil.respFilter, which is also given the activity.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.me.UserModifyPwdActivity;

import java.lang.ref.WeakReference;

public class ModifyPwdHandler extends Handler {

    public final int MODIFYPWD = 0x01;
    private WeakReference<UserModifyPwdActivity> mWeakReference;

    public ModifyPwdHandler(UserModifyPwdActivity userModifyPwdActivity) {
        mWeakReference = new WeakReference<>(userModifyPwdActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserModifyPwdActivity userModifyPwdActivity = mWeakReference.get();

        if(userModifyPwdActivity!= null){
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            if(state == 200){
                ToastUtil.INSTANCE.showTextToast("修改成功,请重新登录");
                userModifyPwdActivity.onModifySuccess();
            } else if(state == 209){
                ToastUtil.INSTANCE.showTextToast("原密码输入错误");
            } else if(RespStateUtil.respFilter(state,userModifyPwdActivity)){
                ToastUtil.INSTANCE.showTextToast("系统错误");
            }
        }
    }
}
