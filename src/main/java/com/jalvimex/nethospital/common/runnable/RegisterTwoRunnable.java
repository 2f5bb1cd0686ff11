/*
 * Submits a registration on a background thread with password, name, phone, ID number,
 * verification code and the start and end time values, and posts the outcome to a
 * RegisterTwoHandler as a REGISTER message. A token is fetched first when the instance has none.
 * The registration call then sends the ID number Base64-encoded and the password MD5-hashed.
 * tipContent is added only when the state is not 200.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.jalvimex.nethospital.common.entity.Token;
import com.jalvimex.nethospital.common.handler.RegisterTwoHandler;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * @ClassName: RegisterTwoRunnable
 * @Description: 注册
 */
public class RegisterTwoRunnable implements Runnable {

    /**
     * Starts empty in each new instance, so the first run always requests a token before
     * registering.
     */
    private Token mToken = new Token();

    private WeakReference<RegisterTwoHandler> mWeakReference;

    // 密码
    private String mPassword;
    // 姓名
    private String mName;
    // 手机号
    private String mPhone;
    // 身份证号
    private String mCnid;
    // 验证码
    private String mCode;
    // 生效时间
    private String mShengxsj;
    // 失效时间
    private String mShixsj;

    public RegisterTwoRunnable(RegisterTwoHandler registerTwoHandler,
                               String pwd, String name, String phone, String cnid, String code,
                               String shengxsj, String shixsj) {
        mWeakReference = new WeakReference<>(registerTwoHandler);
        this.mPassword = pwd;
        this.mName = name;
        this.mPhone = phone;
        this.mCnid = cnid;
        this.mCode = code;
        this.mShengxsj = shengxsj;
        this.mShixsj = shixsj;
    }

    @Override
    public void run() {

        doRegister();
    }


    private void doRegister() {
        // Worked example: an ID of "123" is sent as "MTIz", and the password is sent only as its
        // MD5 hash.
        Bundle bundle = new Bundle();

        // The token is fetched only when isNotEmpty reports none, so a later run of the same
        // instance reuses the token it already holds.
        if (!StringUtil.isNotEmpty(mToken.getTOKEN())) {
            // get token
            String tokenRes = LoginService.getToken();
            try {
                int tokenState = RespUtil.getState(tokenRes);
                if (tokenState == 200) {
                    mToken.setTOKEN(RespUtil.getToken(tokenRes));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // only when a token is present
        if (StringUtil.isNotEmpty(mToken.getTOKEN())) {
            // request register
            String res
                    = LoginService.doRegister(mPhone, Base64.encodeToString(mCnid.getBytes(), Base64.NO_WRAP),
                    MD5Support.MD5(mPassword), mName,
                    mCode, mToken.getTOKEN(),
                    mShengxsj, mShixsj);

            // On 200 the bundle holds only resultState; any other state also carries the server's
            // tip text.
            try {
                int state = RespUtil.getState(res);
                bundle.putInt("resultState", state);

                if (state != 200) {
                    String tipContent = RespUtil.getStateString(res);
                    bundle.putString("tipContent", tipContent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sent even when no token could be obtained, in which case the bundle is empty.
        RegisterTwoHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage(handler.REGISTER);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
