/*
 * Handles the paged query reply for MyHonorActivity. On state 200 it passes the MyHonorVo and page
 * number to doQuerySucess. For other states that RespStateUtil.respFilter accepts, it starts a
 * background login with the current user's id code and password. That login answers through a
 * MyHonorLoginHandler, which reloads the data. State 700 is checked separately and reports an
 * empty result.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.MyHonorVo;
import com.jalvimex.nethospital.common.runnable.MyHonorLoginRunnable;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.ui.MyHonorActivity;

import java.lang.ref.WeakReference;

public class MyHonorHandler extends Handler {

    public final int MESSAGE_QUERY_DATA = 0x01;
    private WeakReference<MyHonorActivity> mWeakReference;

    public MyHonorHandler(MyHonorActivity myHonorActivity) {
        mWeakReference = new WeakReference<>(myHonorActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (mWeakReference != null) {
            MyHonorActivity myHonorActivity = mWeakReference.get();
            // Created for every message, before the activity is checked, but only used when a
            // re-login is started.
            MyHonorLoginHandler myHonorLoginHandler = new MyHonorLoginHandler(myHonorActivity);

            if (myHonorActivity != null) {
                Bundle bundle = msg.getData();
                int state = bundle.getInt("resultState");

                switch (msg.what) {
                    case MESSAGE_QUERY_DATA:
                        Log.e("state",state+"");
                        if (state == 200) {
                            int pageNo = bundle.getInt("pageNo");
                            int pageSize = bundle.getInt("pageSize");
                            MyHonorVo myHonorVo = (MyHonorVo) TemporaryDataManagerUtil.get(bundle,"myHonorVo");
                            // This call and the 700 case below both go to doQuerySucess. The state
                            // argument tells them apart: 200 comes with data and pageNo, 700 with
                            // null and page 0.
                            myHonorActivity.doQuerySucess(myHonorVo, pageNo,state);
                        } else if(RespStateUtil.respFilter(state,myHonorActivity)) {
                            User user = HiApplcation.getInstance().getCurrentUser();

                            // A current user must be set, because its id code and password are
                            // read directly.
                            ThreadPoolUtil.execute(new MyHonorLoginRunnable(myHonorLoginHandler, user.getPAT_IDCODE(), user.getPAT_PASSWORD()));
                        }

                        // This check sits outside the chain above. A 700 that respFilter accepts
                        // therefore both starts a re-login and reports an empty result.
                        if (state == 700) {
                            myHonorActivity.doQuerySucess(null,0,state);
                        }
                        break;
                }
            }
        }
    }
}
