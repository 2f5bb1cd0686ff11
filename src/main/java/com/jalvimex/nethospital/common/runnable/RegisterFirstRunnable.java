/*
 * Does the background work of the first registration screen in one of two modes picked by the
 * constructor: requesting a verification code for a phone number, or submitting the registration.
 * Getting a code first fetches a token, keeps it in this instance's Token and passes the raw token
 * response to HiApplcation. It then requests the code with that token and returns state, tip and
 * token. Registering sends phone, ID number, hashed password, name and code with the token held in
 * this instance, passing empty strings for the last two fields. Results go to a weakly held
 * RegisterFirstHandler as GETCODE or REGISTER messages.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.Token;
import com.jalvimex.nethospital.common.handler.RegisterFirstHandler;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * @ClassName: RegisterFirstRunnable
 * @Description: 1、获取验证码 2、注册
 */
public class RegisterFirstRunnable implements Runnable {

    /**
     * Mode codes read by run; they share names with the handler's message codes but are separate
     * fields.
     */
    private final int GETCODE = 1;
    private final int REGISTER = 2;

    /**
     * A per-instance token; only getCode fills it, and doRegister reads it from the same instance.
     */
    private Token mToken = new Token();

    private WeakReference<RegisterFirstHandler> mWeakReference;

    private String mPhone;

    private String mPassword;
    private String mName;
    private String mCnid;
    private String mCode;

    private int mType;

    public RegisterFirstRunnable(RegisterFirstHandler registerFirstHandler,
                                 String phone) {
        mWeakReference = new WeakReference<>(registerFirstHandler);
        this.mPhone = phone;
        mType = GETCODE;
    }

    public RegisterFirstRunnable(RegisterFirstHandler registerFirstHandler,
                                 String pwd, String name, String phone, String cnid, String code) {
        mWeakReference = new WeakReference<>(registerFirstHandler);
        this.mPassword = pwd;
        this.mName = name;
        this.mPhone = phone;
        this.mCnid = cnid;
        this.mCode = code;
        mType = REGISTER;
    }

    @Override
    public void run() {

        switch (mType) {
            case GETCODE:
                getCode();
                break;

            case REGISTER:
                doRegister();
                break;
        }
    }


    // GetCode
    private void getCode() {
        Bundle bundle = new Bundle();

        // get token
        String tokenRes = LoginService.getToken();
        try {
            int tokenState = RespUtil.getState(tokenRes);
            if (tokenState == 200) {
                mToken.setTOKEN(RespUtil.getToken(tokenRes));

                // The whole token response string is stored here, not only the extracted token.
                HiApplcation.getInstance().setRegisterToken(tokenRes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // only when a token was obtained
        if (StringUtil.isNotEmpty(mToken.getTOKEN())) {
            // Auth code
            String res = LoginService.getAuthCode(mPhone, mToken.getTOKEN());
            // This block runs only if a token was obtained above; otherwise the handler gets an
            // empty GETCODE bundle.
            try {
                int state = RespUtil.getState(res);
                bundle.putInt("resultState", state);

                String tipContent = RespUtil.getStateString(res);
                bundle.putString("tipContent", tipContent);

                // The token goes back with the result so the caller has the token the code was
                // requested under.
                bundle.putString("token", mToken.getTOKEN());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RegisterFirstHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage(handler.GETCODE);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    // Register
    private void doRegister() {
        // If mToken is empty here the request is skipped, and the REGISTER message carries an
        // empty bundle.
        Bundle bundle = new Bundle();

        // only when a token is present
        if (StringUtil.isNotEmpty(mToken.getTOKEN())) {
            // request register
            String res
                    = LoginService.doRegister(mPhone, mCnid,
                    MD5Support.MD5(mPassword), mName,
                    mCode, mToken.getTOKEN(),
                    "", "");

            // The ID number is sent here as entered, not encoded, and the two trailing fields are
            // sent as empty strings.
            try {
                int state = RespUtil.getState(res);

                String tipContent = RespUtil.getStateString(res);

                bundle.putInt("resultState", state);
                bundle.putString("tipContent", tipContent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RegisterFirstHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage(handler.REGISTER);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

}
