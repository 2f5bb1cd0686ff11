/*
 * Performs actions on a single booking order off the UI thread and reports to a weakly held
 * BookListAdapterHandler, using the action type as the message what. CANCEL sends the order's ids
 * and the user's token to UserInfoService.cancelOrder. AGAIN runs doSubmit. Types without a case
 * send no message. Results travel in a bundle under "resultState" and "tipContent", plus the order
 * itself after a successful cancel.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.BookListAdapterHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.service.UserInfoService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class BookListAdapterRunnable implements Runnable {
    private WeakReference<BookListAdapterHandler> mWeakReference;
    private BookOrder mOrder;
    private int mType;
    public static final int CANCEL = 1;
    public static final int AGAIN = 2;
    public static final int DELETE = 3;

    public BookListAdapterRunnable(BookListAdapterHandler handler,
                                   BookOrder order, int type) {
        mWeakReference = new WeakReference<BookListAdapterHandler>(handler);
        mOrder = order;
        mType = type;
    }

    @Override
    public void run() {
        switch (mType) {
            case CANCEL:
                doCancel();
                break;
            case AGAIN:
                doSubmit();
                break;
        }
    }

    private void doCancel() {
        Bundle bundle = new Bundle();
        User user = HiApplcation.getInstance().getCurrentUser();
        if (mOrder != null&&user!=null) {
            // Cancelling needs the order's Ddid, Qhmm and Yyid together with the session token of
            // the current user.
            String result = UserInfoService.cancelOrder(mOrder.getDdid(), mOrder.getQhmm(),mOrder.getYyid(),user.getTOKEN());
            try {
                int state = RespUtil.getState(result);
                bundle.putInt("resultState", state);
                if (state == 200) {
                    // On success the cancelled order is handed to the handler through
                    // TemporaryDataManagerUtil; on failure only the server tip is passed.
                    TemporaryDataManagerUtil.put(bundle, mOrder);
                } else {
                    String tip = RespUtil.getStateString(result);
                    bundle.putString("tipContent", tip);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The message still goes out when the order or user was null, carrying an empty bundle
        // whose resultState reads as 0.
        BookListAdapterHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = CANCEL;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Parses the order's Jzrq as yyyyMMdd and formats it. It then sends AGAIN with an empty bundle
     * whenever the handler is alive, so the handler receives no resultState.
     */
    private void doSubmit() {
        Bundle bundle = new Bundle();
        User user = HiApplcation.getInstance().getCurrentUser();
        if (mOrder != null&&user!=null) {
            Date date = TimeUtil.stringToDate(mOrder.getJzrq(),
                    "yyyyMMdd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String rq = sdf.format(date);
        }
        BookListAdapterHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = AGAIN;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


}
