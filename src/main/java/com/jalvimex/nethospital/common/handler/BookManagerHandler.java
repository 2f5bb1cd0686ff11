/*
 * Hands the result of a booking-list query to BookManagerActivity and, when the query fails,
 * starts a background re-login. Every message is treated as a query result, whatever its msg.what.
 * The activity first receives the BookOrderVo and the state. For a non-200 state that
 * RespStateUtil.respFilter accepts, a BookManagerLoginRunnable is submitted to ThreadPoolUtil with
 * the current user's stored id code and password. Its reply goes to a new BookManagerLoginHandler,
 * which reloads the data after a successful login.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.BookOrderVo;
import com.jalvimex.nethospital.common.runnable.BookManagerLoginRunnable;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;

import java.lang.ref.WeakReference;

/**
 * 读取数据用的handler
 */
public class BookManagerHandler extends Handler {

        /**
         * Weak so a destroyed activity is skipped rather than kept alive by queued messages.
         */
        private WeakReference<BookManagerActivity> mWeakReference;

        public BookManagerHandler( BookManagerActivity bookManagerActivity) {

            mWeakReference = new WeakReference<BookManagerActivity>( bookManagerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookManagerActivity bookManagerActivity = mWeakReference.get();
            if (bookManagerActivity != null) {
                Bundle  bundle = msg.getData();
                int  resultState = bundle.getInt("resultState");
              doResultForQuery(bookManagerActivity,bundle,resultState);
                Log.e("bundle",bundle.toString()+"---------"+resultState);
            }
        }

    private void doResultForQuery(BookManagerActivity bookManagerActivity, Bundle bundle, int resultState) {
        // Created for each query result and tied to the same activity; it is only used if a
        // re-login is started below.
        BookManagerLoginHandler bookManagerLoginHandler= new BookManagerLoginHandler(bookManagerActivity);
        BookOrderVo bookOrderVo=(BookOrderVo) TemporaryDataManagerUtil.get(bundle,"bookOrderVo");
        // The activity is told about the result even on failure, so it can update its view before
        // any retry.
        bookManagerActivity.doResultForQuery(bookOrderVo,resultState);
        if(resultState!=200){
            // respFilter gates the retry; when it returns false, no login is attempted.
            if (RespStateUtil.respFilter(resultState, bookManagerActivity)) {
                // Uses the user cached in the application object; the login then runs on a pool
                // thread, not on this handler's thread.
                User user = HiApplcation.getInstance().getCurrentUser();
                ThreadPoolUtil.execute(new BookManagerLoginRunnable(bookManagerLoginHandler,user.getPAT_IDCODE(),user.getPAT_PASSWORD()) );
            }
        }
    }
    }
