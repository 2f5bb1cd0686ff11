/*
 * Handles the reply of the re-login that BookManagerHandler starts after a failed booking query.
 * For a LOGIN message with state 200 and a non-null serialized "user" in the Bundle, it asks
 * BookManagerActivity to load its data again. A 200 without a user shows a system error toast.
 * State 407 shows a login-timeout toast and reports the failure to the activity with a null
 * BookOrderVo.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;

import java.lang.ref.WeakReference;

/**
 * 登录用的Handler
 */
public class BookManagerLoginHandler extends Handler {

    /**
     * Only messages whose what equals 1 are processed; any other value falls to the default branch
     * and is ignored.
     */
    public final int LOGIN = 1;

    private WeakReference<BookManagerActivity> mWeakReference;

    public BookManagerLoginHandler( BookManagerActivity bookManagerActivity) {

        mWeakReference = new WeakReference<BookManagerActivity>( bookManagerActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BookManagerActivity bookManagerActivity = mWeakReference.get();

        if (bookManagerActivity != null) {
            Bundle bundle = msg.getData();
            int resultState = bundle.getInt("resultState");
            Log.e("MeFragmentLoginHandler",resultState+"-------");
            switch (msg.what) {
                case LOGIN:
                    if (resultState == 200) {
                        // The user is read from the Bundle as a Serializable, unlike the query
                        // results, which come through TemporaryDataManagerUtil.
                        User user = (User) bundle.getSerializable("user");
                        if (user != null) {
                           if (user!=null) {
                               bookManagerActivity.getdata();

                           }
                         }else{
                            ToastUtil.INSTANCE.showTextToast("系统错误");
                        }
                    }
                    // Checked independently of the 200 branch; states other than 200 and 407 lead
                    // to no action here.
                    if (resultState == 407) {
                        ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                    // Reports the timeout to the activity with no BookOrderVo, through the same
                    // call BookManagerHandler makes for query results.
                    bookManagerActivity.doResultForQuery(null,resultState);

                    }
                    break;
                default:
                    break;
            }

        }
    }

}
