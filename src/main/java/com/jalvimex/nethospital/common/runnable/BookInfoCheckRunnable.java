/*
 * Runs one of two requests for a booking slot off the UI thread and posts the outcome to a weakly
 * held BookInfoCheckHandler. The constructor fixes the mode: without a code string it fetches a
 * verification-code image (GETCODE), and with one it submits the booking (SUBMIT). Both paths read
 * the current user from HiApplcation, pick the slot id and call HospitalService. Whenever the
 * handler is still alive, each path sends a message whose what is the mode, even if an input was
 * null and the bundle is empty.
 */
package com.jalvimex.nethospital.common.runnable;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.BookInfoCheckHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class BookInfoCheckRunnable implements Runnable {
    private WeakReference<BookInfoCheckHandler> mWeakReference;
    private DoctorPaibanInfo mDoctorHy;
    private HaoYuan mHaoYuan;
    private String mYzm;
    private int mType;
    /**
     * These values double as the message what codes, so the handler has to switch on the same
     * numbers.
     */
    public static final int GETCODE = 1;
    public static final int SUBMIT = 2;

    public BookInfoCheckRunnable(BookInfoCheckHandler handler,
                                 DoctorPaibanInfo doctorHy, HaoYuan haoYuan) {
        mWeakReference = new WeakReference<BookInfoCheckHandler>(handler);
        mDoctorHy = doctorHy;
        mHaoYuan = haoYuan;
        mType = GETCODE;
    }

    public BookInfoCheckRunnable(BookInfoCheckHandler handler,
                                 DoctorPaibanInfo doctorHy, HaoYuan haoYuan, String yzm) {
        mWeakReference = new WeakReference<BookInfoCheckHandler>(handler);
        mDoctorHy = doctorHy;
        mHaoYuan = haoYuan;
        mType = SUBMIT;
        mYzm = yzm;
    }

    @Override
    public void run() {
        // Both branches call HospitalService directly and hand results to the handler instead of
        // touching views, so this belongs on a worker thread.
        switch (mType) {
            case GETCODE:
                doGetCode();
                break;
            case SUBMIT:
                doSubmit();
                break;
        }
    }

    /*获取验证码*/
    private void doGetCode() {
        Bundle bundle = new Bundle();
        User user = HiApplcation.getInstance().getCurrentUser();
        if (mDoctorHy != null && mHaoYuan != null&&user!=null) {
            // Hyid is used when present, otherwise Yyhyid, so a slot that carries either id can be
            // served.
            String hyid = mHaoYuan.getHyid() == null ? mHaoYuan.getYyhyid()
                    : mHaoYuan.getHyid();
            Bitmap bitmap = HospitalService.getVerifyCode(user.getTOKEN(),mDoctorHy.getYyid(),
                    hyid);
            if (bitmap != null) {
                try {
                    // The bitmap travels through TemporaryDataManagerUtil, not as a bundle value.
                    // If that fails, the exception is swallowed and the handler gets an empty
                    // bundle, the same as when no image came back.
                    TemporaryDataManagerUtil.put(bundle, bitmap);
                } catch (Exception e) {
                }
            }
        }
        BookInfoCheckHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = GETCODE;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void doSubmit() {
        Bundle bundle = new Bundle();
        User user = HiApplcation.getInstance().getCurrentUser();
        if (mDoctorHy != null && mHaoYuan != null &&user!=null) {
            // Hyrq is parsed as yyyyMMdd and reformatted with Chinese year, month and day
            // characters. The result goes to the service as rq, next to the raw hyrq.
            Date date = TimeUtil.stringToDate(mDoctorHy.getHyrq(),
                    "yyyyMMdd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String rq = sdf.format(date);
            String hyid = mHaoYuan.getHyid() == null ? mHaoYuan.getYyhyid()
                    : mHaoYuan.getHyid();
            String result=HospitalService.doSubmitHy(user.getTOKEN(),mDoctorHy.getYypbid(),mDoctorHy.getYyid(),hyid,mDoctorHy.getKsid(),mDoctorHy.getYsid(),mDoctorHy.getHyrq(),mHaoYuan.getQhsj(),mHaoYuan.getHyxh(),
                    mDoctorHy.getType(), mYzm,mDoctorHy.getYymc(),mDoctorHy.getKsmc(),mDoctorHy.getYsxm(),rq);
            try {
                int state = RespUtil.getState(result);
                bundle.putInt("resultState", state);
                // On success only resultState is set. Any other state also stores the server's
                // message under "tipContent" for display.
                if (state == 200) {
                } else {
                    String tip = RespUtil.getStateString(result);
                    bundle.putString("tipContent", tip);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BookInfoCheckHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = SUBMIT;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

}
