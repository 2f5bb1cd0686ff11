/*
 * Fetches the current user's booking orders off the UI thread and posts them, split in two, to a
 * weakly held BookManagerHandler. On state 200, orders whose Ddzt and Qhzt are both 0 go to one
 * list and all others to a second list. Clones of each are kept in a BookOrderVo that is passed
 * through TemporaryDataManagerUtil. Other states carry the server tip. The message keeps the what
 * of 0 from obtainMessage.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.BookOrderVo;
import com.jalvimex.nethospital.common.handler.BookManagerHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.UserInfoService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookManagerRunnable implements Runnable {
    private WeakReference<BookManagerHandler> mWeakReference;

    public BookManagerRunnable(BookManagerHandler bookManagerHandler) {
        mWeakReference = new WeakReference<BookManagerHandler>(
                bookManagerHandler);
    }

    @Override
    public void run() {
        queryOrderList();
    }

    private void queryOrderList() {
        Bundle bundle = new Bundle();
        User user = HiApplcation.getInstance().getCurrentUser();
        // With no logged-in user no request is made, and a message with an empty bundle is still
        // sent.
        if (user != null) {
            String result = UserInfoService.queryOrderList(user.getTOKEN());
            try {
                int state = RespUtil.getState(result);
                bundle.putInt("resultState", state);
                if (state == 200) {
                    List<BookOrder> listOrder = RespUtil.getOrderList(result);
                    List<BookOrder> listNoOrder = new ArrayList<>();
                    List<BookOrder> listYesOrder = new ArrayList<>();
                    // A null list is treated as empty, giving two empty lists in the Vo.
                    for (int i = 0; listOrder != null && i < listOrder.size(); i++) {
                        BookOrder order = listOrder.get(i);
                        // Example: Ddzt 0 and Qhzt 0 go to the unused list. Ddzt 0 with Qhzt 1, or
                        // Ddzt 1 with Qhzt 0, go to the used list.
                        if (order.getDdzt() == 0 && order.getQhzt() == 0) {
                            listNoOrder.add(order.clone());
                        } else {
                            listYesOrder.add(order.clone());
                        }
                    }
                    BookOrderVo bookOrderVo = new BookOrderVo();
                    bookOrderVo.setUnUsedOrder(listNoOrder);
                    bookOrderVo.setUsedOrder(listYesOrder);
                    TemporaryDataManagerUtil.put(bundle, bookOrderVo);
                } else {
                    String tip = RespUtil.getStateString(result);
                    bundle.putString("tipContent", tip);
                }
            } catch (JSONException e) {
                // A parse failure leaves resultState unset, so the handler sees 0 and no orders.
                e.printStackTrace();
            }
        }
        BookManagerHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
