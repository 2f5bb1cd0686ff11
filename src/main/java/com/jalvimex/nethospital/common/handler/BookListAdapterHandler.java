/*
 * Delivers the outcome of a cancel-booking request from BookListAdapterRunnable back to a
 * BookListAdapter on the handler's thread. Both the adapter and a Context are held through weak
 * references, and a message is handled only while both are still reachable. For CANCEL the loading
 * display is dismissed first. A 200 state then passes the cancelled BookOrder to the adapter,
 * while any other state goes through RespStateUtil.respFilter and, if that returns true, a toast
 * shows the server tip or a generic system error text.
 */
package com.jalvimex.nethospital.common.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.runnable.BookListAdapterRunnable;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.BookListAdapter;

import java.lang.ref.WeakReference;

public class BookListAdapterHandler extends Handler {

    private WeakReference<BookListAdapter> mAdapterWeakReference;
    private WeakReference<Context> mContextWeakReference;

    public BookListAdapterHandler(BookListAdapter bookListAdapter, Context context) {
        mContextWeakReference = new WeakReference<Context>(context);
        mAdapterWeakReference = new WeakReference<>(bookListAdapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BookListAdapter bookListAdapter = mAdapterWeakReference.get();
        Context mContext = mContextWeakReference.get();
        // Both references must still be alive; the fetched Context is only checked here, while
        // respFilter later receives the adapter's own mContext field.
        if (bookListAdapter != null && mContext != null) {
            Bundle bundle = msg.getData();
            int resultState = bundle.getInt("resultState");
            // Only CANCEL is acted on; any other msg.what is ignored.
            switch (msg.what) {
                case BookListAdapterRunnable.CANCEL:
                    doResultForCancel(bookListAdapter, bundle, resultState);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 取消预约后的结果处理方法
     *
     * @param bookListAdapter
     * @param bundle
     * @param resultState
     */
    private void doResultForCancel(BookListAdapter bookListAdapter, Bundle bundle, int resultState) {
        // Dismissed before branching so the loading display ends on success and on every failure
        // alike.
        bookListAdapter.dismissLoading();
        if (resultState == 200) {
            //成功
            BookOrder bookOrderResult = (BookOrder) TemporaryDataManagerUtil.get(bundle, "bookOrder");
            bookListAdapter.onCancelSuccess(bookOrderResult);

        } else {
            // respFilter decides whether a failure toast is shown at all; when it returns false,
            // nothing more happens here.
            if (RespStateUtil.respFilter(resultState, bookListAdapter.mContext)) {
                //失败提示
                String tipContent = bundle.getString("tipContent");
                // An empty or missing tip falls back to the fixed "系统错误" text, so the user sees
                // some message whenever the filter lets the failure through.
                if (StringUtil.isNotEmpty(tipContent)) {
                    ToastUtil.INSTANCE. showTextToast(tipContent);
                } else {
                    ToastUtil.INSTANCE. showTextToast("系统错误");
                }
            }
        }

    }
}
