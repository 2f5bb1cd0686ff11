/*
 * Drives the first step of password recovery with two jobs. GETCODE fetches a token if this
 * instance has none and then downloads an image-code bitmap for it. GETPHONE sends the id, the
 * typed code and the token to look up the account's phone. Each job posts a bundle to a weakly
 * held FindPwdFirstHandler under that handler's GETCODE or GETPHONE value. The token is kept in a
 * Token created for each instance and is not shared with other instances.
 */
package com.jalvimex.nethospital.common.runnable;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.Token;
import com.jalvimex.nethospital.common.handler.FindPwdFirstHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class FindPwdFirstRunnable implements Runnable {

    private WeakReference<FindPwdFirstHandler> mWeakReference;

    /**
     * Local job codes only; replies use the handler's own GETCODE and GETPHONE fields as
     * Message.what.
     */
    private final int GETCODE = 1;
    private final int GETPHONE = 2;

    private int mType;
    private String mCnid, mCode;

    private Token mToken = new Token();

    public FindPwdFirstRunnable(FindPwdFirstHandler findPwdFirstHandler) {
        mWeakReference = new WeakReference<>(findPwdFirstHandler);
        mType = GETCODE;
    }

    public FindPwdFirstRunnable(FindPwdFirstHandler findPwdFirstHandler,String cnid,String code) {
        mWeakReference = new WeakReference<>(findPwdFirstHandler);
        mType = GETPHONE;

        mCnid = cnid;
        mCode = code;
    }

    @Override
    public void run() {
        switch (mType){
            case GETCODE:
                getCode();
                break;
            case GETPHONE:
                getPhone();
                break;
        }
    }

    private void getCode() {
        Bundle bundle = new Bundle();

        // A token is requested only when this instance holds none, so repeated runs reuse it; on a
        // non-200 reply or a JSON error it stays empty and the image request goes ahead anyway.
        if(StringUtil.isEmpty(mToken.getTOKEN())){
            String tokenRes = LoginService.getToken();
            try {
                if (RespUtil.getState(tokenRes) == 200) {
                    mToken.setTOKEN(RespUtil.getToken(tokenRes));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Any exception from the image request is swallowed, and the handler then gets a bundle
        // without a bitmap, the same as when the bitmap is null.
        try {
            Bitmap res = LoginService.getImageCode(mToken.getTOKEN());
            if(res!=null){
                TemporaryDataManagerUtil.put(bundle,res);
            }
        }catch (Exception e){

        }

        FindPwdFirstHandler handler = mWeakReference.get();
        if(handler!=null){
            Message msg = handler.obtainMessage();
            msg.what = handler.GETCODE;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void getPhone() {
        Bundle bundle = new Bundle();

        String res = LoginService.getPhoneInfo(mToken.getTOKEN(), mCnid, mCode);

        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState", state);
            // On success the phone and the id are returned together; otherwise only the error text
            // is returned.
            if (state == 200) {
                String phone = RespUtil.getFindPwdPhone(res);
                bundle.putString("phone",phone);
                bundle.putString("cnid",mCnid);
            }else {
                String tipContent = RespUtil.getStateString(res);
                bundle.putString("tipContent", tipContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FindPwdFirstHandler handler = mWeakReference.get();
        if(handler!=null){
            Message msg = handler.obtainMessage();
            msg.what = handler.GETPHONE;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
