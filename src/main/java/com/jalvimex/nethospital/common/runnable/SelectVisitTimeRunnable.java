/*
 * Fetches the list of HaoYuan for one schedule id and date on a background thread and hands the
 * outcome to a SelectVisitTimeHandler. run() asks HospitalService.getHylb with the current user's
 * token, reads the status and list through RespUtil, and fills a Bundle with the list (via
 * TemporaryDataManagerUtil), resultState and tipContent. The Bundle is then sent as message data.
 * An empty pbid means no request and no message at all.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.SelectVisitTimeHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

public class SelectVisitTimeRunnable implements Runnable {
    /**
     * Held weakly so this task does not keep the handler alive; once it is collected the result is
     * simply dropped.
     */
    private WeakReference<SelectVisitTimeHandler> mWeakReference;
    private String mPbId;// 排班ID
    private String mHyrq;// 预约日期
    private int mType;// 预约类型

    public SelectVisitTimeRunnable(SelectVisitTimeHandler selectVisitTimeHandler, String pbid, String hyrq, int type) {
        mWeakReference = new WeakReference<>(selectVisitTimeHandler);
        mPbId = pbid;
        mHyrq = hyrq;
        mType = type;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        if (!StringUtil.isEmpty(mPbId)) {
            String responseStr = null;
            User user = HiApplcation.getInstance().getCurrentUser();
            // With no logged-in user no request is made and responseStr stays null for the parsing
            // below.
            if (user != null) {
                responseStr = HospitalService.getHylb(mPbId, mHyrq, mType, user.getTOKEN());
            }
            List<HaoYuan> mHyList = null;
            try {
                int resultState = RespUtil.getState(responseStr);
                // The list is only read on status 200; other statuses still report their
                // resultState and tipContent.
                if (resultState == 200) {
                    mHyList = RespUtil.getHaoYuanList(responseStr);
                }
                if (mHyList != null) {
                    TemporaryDataManagerUtil.put(bundle, mHyList);
                }
                bundle.putInt("resultState", resultState);
                String tipContent = RespUtil.getStateString(responseStr);
                bundle.putString("tipContent", tipContent);
            } catch (JSONException e) {
                // A parse failure is reported as 900 with no tipContent key, so the receiver must
                // cope with the tip being absent.
                bundle.putInt("resultState", 900);
            }
            // Resolved only after the network call, so a handler collected during the request
            // receives nothing.
            SelectVisitTimeHandler selectVisitTimeHandler = mWeakReference.get();
            if (selectVisitTimeHandler != null) {
                Message msg = selectVisitTimeHandler.obtainMessage();
                msg.setData(bundle);
                selectVisitTimeHandler.sendMessage(msg);
            }
        }
    }
}
