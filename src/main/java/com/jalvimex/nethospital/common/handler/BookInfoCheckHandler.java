/*
 * Receives results posted by BookInfoCheckRunnable and forwards them to a BookInfoCheckActivity
 * that is held only weakly, so a queued message neither keeps a finished activity alive nor
 * touches it once collected. Each message carries a Bundle with an int resultState and an optional
 * tipContent, and msg.what picks the branch. GETCODE hands the captcha bitmap to the activity.
 * SUBMIT hides the loading display and then either reports success on 200, or on 209 shows the tip
 * and asks the activity for a fresh code.
 */
package com.jalvimex.nethospital.common.handler;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.common.runnable.BookInfoCheckRunnable;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.BookInfoCheckActivity;

import java.lang.ref.WeakReference;

public class BookInfoCheckHandler extends Handler {

    /**
     * Weak so that messages arriving after the activity is gone are dropped when get() returns
     * null.
     */
    private WeakReference<BookInfoCheckActivity> mWeakReference;

    public BookInfoCheckHandler(BookInfoCheckActivity bookInfoCheckActivity) {
        mWeakReference = new WeakReference<BookInfoCheckActivity>(bookInfoCheckActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BookInfoCheckActivity bookInfoCheckActivity = mWeakReference.get();
        if (bookInfoCheckActivity != null) {
            Bundle bundle = msg.getData();
            // getInt yields 0 when the key is absent, which matches neither 200 nor 209 below, so
            // such a SUBMIT message only ends the loading display.
            int resultState = bundle.getInt("resultState");
            Log.e("tipContent",bundle.toString()+"");
            String tipContent = bundle.getString("tipContent");
            switch (msg.what){
                case BookInfoCheckRunnable.GETCODE:
                    doResultForGetCode(bookInfoCheckActivity,bundle,resultState);
                    break;
                case BookInfoCheckRunnable.SUBMIT:
                    bookInfoCheckActivity.dismissLoading();
                    switch (resultState){
                        case 200:
                            bookInfoCheckActivity.onSubmitSucess();
                            break;
                        // State 209 shows the server tip and reloads the captcha so the user can
                        // retry with a new code; any other state only ends the loading display.
                        case 209:
                        ToastUtil.INSTANCE. showTextToast(tipContent+"");
                            bookInfoCheckActivity.getCode();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击验证码后的结果处理
     * @param bookInfoCheckActivity
     * @param bundle
     * @param resultState
     */
    private void doResultForGetCode(BookInfoCheckActivity bookInfoCheckActivity, Bundle bundle, int resultState) {

        // The image is obtained through TemporaryDataManagerUtil by the key "bitmap" rather than
        // by a Bundle getter, and resultState is not consulted before handing it on.
        Bitmap bitmap = (Bitmap) TemporaryDataManagerUtil.get(bundle, "bitmap");

        bookInfoCheckActivity.doResultForGetCode(bitmap);
    }

}
