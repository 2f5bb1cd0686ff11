/*
 * Handles the reply of the re-login that CollectListHandler starts after a failed favourites
 * query. For a LOGIN message with state 200, it checks that the application holds a current user
 * and asks CollectListActivity to fetch its data again; otherwise it shows a system error toast.
 * State 407 shows a login-timeout toast and reports the failure to the activity as page 0 with a
 * null list.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.me.CollectListActivity;

import java.lang.ref.WeakReference;

/**
 * 登录用的Handler
 */
public class CollectListLoginHandler extends Handler {

    /**
     * Only messages whose what equals 1 are processed; any other value is ignored.
     */
    public final int LOGIN = 1;

    private WeakReference<CollectListActivity> mWeakReference;

    public CollectListLoginHandler( CollectListActivity collectListActivity) {

        mWeakReference = new WeakReference<CollectListActivity>( collectListActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CollectListActivity collectListActivity = mWeakReference.get();

        if (collectListActivity != null) {
            Bundle bundle = msg.getData();
            int resultState = bundle.getInt("resultState");
            switch (msg.what) {
                case LOGIN:
                    if (resultState == 200) {
                       // Unlike BookManagerLoginHandler, the user is taken from the application
                       // object rather than from the message Bundle.
                       User user= HiApplcation.getInstance().getCurrentUser();
                        if (user != null) {
                           if (user!=null) {
                               collectListActivity.getdata();

                           }
                         }else{
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }
                    // Evaluated separately from the 200 check; page 0 and a null list go through
                    // the same activity call that CollectListHandler uses for query results.
                    if (resultState == 407) {
                        ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                        collectListActivity.doResultForQuery(0,null,resultState);
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
