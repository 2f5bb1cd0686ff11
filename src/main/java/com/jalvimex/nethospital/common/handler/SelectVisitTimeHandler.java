/*
 * Handles the HaoYuan list reply for SelectVisitTimeActivity, held weakly; msg.what is not read.
 * State 200 passes the list to doResultForQuery. Other states that RespStateUtil.respFilter
 * accepts start a background login with the current user's id code and password, whose reply goes
 * to a SelectVisitTimeLoginHandler. State 700 also calls doResultForQuery, with a null list.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.runnable.SelectVisitTimeLoginRunnable;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.ui.SelectVisitTimeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectVisitTimeHandler extends Handler {

    private WeakReference<SelectVisitTimeActivity> mWeakReference;

    public SelectVisitTimeHandler(SelectVisitTimeActivity selectVisitTimeActivity) {
        mWeakReference = new WeakReference<>(selectVisitTimeActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SelectVisitTimeActivity selectVisitTimeActivity = mWeakReference.get();
        // A login handler is built for every message, before the activity is checked, and used
        // only by the re-login branch.
        final SelectVisitTimeLoginHandler selectVisitTimeLoginHandler = new SelectVisitTimeLoginHandler(selectVisitTimeActivity);

        if (selectVisitTimeActivity != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            if (state == 200) {
                List<HaoYuan> haoYuans = (List<HaoYuan>) TemporaryDataManagerUtil.get(bundle,"HaoYuan");
                selectVisitTimeActivity.doResultForQuery(haoYuans, state);
            } else if (RespStateUtil.respFilter(state,selectVisitTimeActivity)) {
                User user = HiApplcation.getInstance().getCurrentUser();
                // A current user must be set in the application, since its id code and password
                // are read with no null check.
                ThreadPoolUtil.execute(new SelectVisitTimeLoginRunnable(selectVisitTimeLoginHandler,user.getPAT_IDCODE(), user.getPAT_PASSWORD()));
            }

            // This check sits outside the else-if chain. A 700 that respFilter accepts both starts
            // a re-login and reports a null list.
            if (state == 700) {
                selectVisitTimeActivity.doResultForQuery(null,state);
            }
        }
    }
}
