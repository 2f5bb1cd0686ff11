/*
 * Handles the results of the second password-recovery step for FindPwdTwoActivity: resetting the
 * password and sending a verification code. The activity is held weakly, and for any message that
 * arrives while it is alive, the loading display is dismissed before msg.what is examined. A
 * RESETPASSWORD result reports success to the activity or shows a failure toast. A GETCODE result
 * confirms the sent code with a toast or, on failure, stops the activity's countdown before
 * showing the tip.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.login.FindPwdTwoActivity;

import java.lang.ref.WeakReference;

/**
 * 找回密码步骤二用的handler
 */
public class FindPwdTwoHandler extends Handler {

    /**
     * Here RESETPASSWORD is 1 and GETCODE is 2, the reverse of FindPwdFirstHandler, where GETCODE
     * is 1; msg.what is matched against these values.
     */
    public final int RESETPASSWORD = 1;

    public final int GETCODE = 2;

    private WeakReference<FindPwdTwoActivity> mWeakReference;

    public FindPwdTwoHandler( FindPwdTwoActivity findPwdTwoActivity) {
        mWeakReference = new WeakReference<FindPwdTwoActivity>( findPwdTwoActivity );
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FindPwdTwoActivity findPwdTwoActivity = mWeakReference.get();
        if( findPwdTwoActivity != null ){
            // Dismissed for every message, GETCODE included, before the message type is known.
            findPwdTwoActivity.dismissLoading();

            Bundle bundle = msg.getData();
            int resultState = bundle.getInt( "resultState" );

            switch ( msg.what ) {
                case RESETPASSWORD:
                    findPwdTwoActivity.dismissLoading();
                    if (resultState ==200) {
                        //成功
                        findPwdTwoActivity.onResetSuccess();
                    }else {
                        //失败提示
                        String tipContent = bundle.getString("tipContent");
                        // Both failure branches use the same fallback: an empty or missing tip
                        // shows "系统错误", otherwise the server tip is shown.
                        if (StringUtil.isEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        } else {
                            ToastUtil.INSTANCE.showTextToast( tipContent );
                        }
                    }
                    break;
                case GETCODE:
                    // A 200 only confirms with a toast and leaves the countdown running.
                    if (resultState ==200) {
                        //成功
                        ToastUtil.INSTANCE.showTextToast("验证码发送成功" );
                    }else {
                        // The countdown is stopped only when sending the code failed.
                        findPwdTwoActivity.stopTimeCount();

                        //失败提示
                        String tipContent = bundle.getString("tipContent");
                        if (StringUtil.isEmpty(tipContent)) {
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        } else {
                            ToastUtil.INSTANCE.showTextToast( tipContent );
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
