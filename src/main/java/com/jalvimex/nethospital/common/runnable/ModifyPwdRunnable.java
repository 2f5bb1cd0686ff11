/*
 * Sends a password change with the token, the current password and the new one on a background
 * thread, then posts the response state to a ModifyPwdHandler as a MODIFYPWD message. The handler
 * is held weakly, and the message is skipped once it is gone.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.handler.ModifyPwdHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.UserInfoService;

import java.lang.ref.WeakReference;

public class ModifyPwdRunnable implements Runnable {

    private WeakReference<ModifyPwdHandler> mWeakReference;
    private String token;
    private String origin;
    private String pwd;


    public ModifyPwdRunnable(ModifyPwdHandler modifyPwdHandler, String token, String origin, String pwd) {
        mWeakReference = new WeakReference<>(modifyPwdHandler);
        this.token = token;
        this.origin = origin;
        this.pwd = pwd;
    }

    @Override
    public void run() {

        Bundle bundle = new Bundle();

        // Both passwords are passed to the service exactly as received; this class does no
        // hashing.
        String res = UserInfoService.modifyPwd(token, origin, pwd);

        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState", state);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ModifyPwdHandler modifyPwdHandler = mWeakReference.get();

        if (modifyPwdHandler != null) {
            Message msg = modifyPwdHandler.obtainMessage(modifyPwdHandler.MODIFYPWD);
            msg.setData(bundle);
            modifyPwdHandler.sendMessage(msg);
        }
    }
}
