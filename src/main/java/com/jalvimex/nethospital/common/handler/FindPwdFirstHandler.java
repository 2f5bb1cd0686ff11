/*
 * Handles the two background results of the first password-recovery step for FindPwdFirstActivity,
 * which is held weakly and skipped once collected. A GETCODE message delivers the captcha image to
 * the activity, with the result state ignored. A GETPHONE message ends the loading display and, on
 * state 200, passes the cnid and phone strings from the Bundle to the activity. Any other state
 * shows the server tip, or a generic system error toast when the tip is empty.
 */
package com.jalvimex.nethospital.common.handler;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.login.FindPwdFirstActivity;

import java.lang.ref.WeakReference;

/**
 * 找回密码步骤一用的handler
 */
public class FindPwdFirstHandler extends Handler {

    /**
     * Compared with msg.what: 1 selects the captcha image result and 2 the phone lookup.
     */
    public final int GETCODE = 1;

    public final int GETPHONE = 2;

    private WeakReference<FindPwdFirstActivity> mWeakReference;

    public FindPwdFirstHandler( FindPwdFirstActivity findPwdFirstActivity) {
        mWeakReference = new WeakReference<FindPwdFirstActivity>( findPwdFirstActivity );
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FindPwdFirstActivity findPwdFirstActivity = mWeakReference.get();
        if( findPwdFirstActivity != null ){
            Bundle bundle = msg.getData();

            // Defaults to 0 when absent, which takes the failure branch for GETPHONE.
            int resultState = bundle.getInt( "resultState" );

            switch ( msg.what ) {
                case GETCODE:
                    doResultForGetCode( findPwdFirstActivity, bundle, resultState );
                    break;
                case GETPHONE:
                    doResultForGetPhone( findPwdFirstActivity, bundle, resultState );
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 点击验证码后的结果处理
     * @param findPwdFirstActivity
     * @param bundle
     * @param resultState
     */
    private void doResultForGetCode( FindPwdFirstActivity findPwdFirstActivity, Bundle bundle, int resultState ) {

        // The image is obtained through TemporaryDataManagerUtil by the key "bitmap" rather than
        // via a Bundle getter.
        Bitmap bitmap = ( Bitmap ) TemporaryDataManagerUtil.get( bundle, "bitmap" );

        findPwdFirstActivity.doResultForGetCode( bitmap );
    }

    /**
     * 获取手机号码后的结果处理
     * @param findPwdFirstActivity
     * @param bundle
     * @param resultState
     */
    private void doResultForGetPhone( FindPwdFirstActivity findPwdFirstActivity, Bundle bundle, int resultState ) {
        // Called before the state check so the loading display ends on success and failure.
        findPwdFirstActivity.dismissLoading();
        if (resultState == 200 ) {
            String phone = bundle.getString( "phone" );
            String cnid = bundle.getString( "cnid" );
            // The arguments go in the order cnid first, then phone.
            findPwdFirstActivity.onGetPhoneSuccess( cnid, phone );
        }else {
            //失败提示
            String tipContent = bundle.getString("tipContent");
            // No respFilter step runs here, so every failure shows a toast: an empty tip gives
            // "系统错误", otherwise the tip itself.
            if (StringUtil.isEmpty(tipContent)) {
                ToastUtil.INSTANCE.showTextToast("系统错误");
            } else {
                ToastUtil.INSTANCE.showTextToast( tipContent );
            }
        }
    }
}
