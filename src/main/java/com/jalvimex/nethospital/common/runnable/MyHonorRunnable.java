/*
 * Fetches one page of the user's credit records with a token, page number and page size, and hands
 * the result to a MyHonorHandler as a MESSAGE_QUERY_DATA message. The bundle carries the state and
 * echoes the page number and size. The parsed MyHonorVo, when present, is passed to
 * TemporaryDataManagerUtil with the bundle rather than stored as a bundle value. The handler is
 * held weakly and skipped if collected.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.common.entity.vo.MyHonorVo;
import com.jalvimex.nethospital.common.handler.MyHonorHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;

public class MyHonorRunnable implements Runnable {
    private String token;
    private int pageNo;
    private int pageSize;
    private WeakReference<MyHonorHandler> mWeakReference;

    public MyHonorRunnable(String token, int pageNo, int pageSize, MyHonorHandler myHonorHandler) {
        this.token = token;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.mWeakReference = new WeakReference<>(myHonorHandler);
    }

    @Override
    public void run() {

        Bundle bundle = new Bundle();
        try {
            // The service call sits inside the try, so an exception from either the request or the
            // parsing leaves the bundle with only the keys set so far.
            String res = HospitalService.queryMyCredit(token, pageNo, pageSize);
            int state = RespUtil.getState(res);
            bundle.putInt("resultState", state);
            // The page values travel with the reply, e.g. pageNo 2 and pageSize 10, so the message
            // states which page it answers.
            bundle.putInt("pageNo", pageNo);
            bundle.putInt("pageSize", pageSize);
            Log.e("res", state + "");
            MyHonorVo myHonorVo = RespUtil.getMyHonorVo(res);
            // A null result is skipped, so nothing is stashed for a page that did not parse.
            if (myHonorVo != null) {
                TemporaryDataManagerUtil.put(bundle, myHonorVo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        MyHonorHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage(handler.MESSAGE_QUERY_DATA);
            msg.setData(bundle);
            Log.e("MESSAGE_QUERY_DATA", bundle.toString() + "");
            handler.sendMessage(msg);
        }


    }
}
