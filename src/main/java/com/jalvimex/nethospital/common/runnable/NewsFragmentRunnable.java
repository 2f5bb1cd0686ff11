/*
 * Loads news in the background in one of two modes set by isUp. When isUp is true it fetches the
 * news index head; when false it fetches the list for the given cursor. Both modes parse the
 * response only when its news state is 1, hand the parsed object to TemporaryDataManagerUtil along
 * with the bundle, and post to a weakly held NewsFragmentHandler. The message code is
 * MESSAGE_QUERY_DATA_HEAD for the head and MESSAGE_QUERY_DATA_LIST for the list.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.vo.NewsHeadRespVo;
import com.jalvimex.nethospital.common.entity.vo.NewsVo;
import com.jalvimex.nethospital.common.handler.NewsFragmentHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;

public class NewsFragmentRunnable implements Runnable {

    private WeakReference<NewsFragmentHandler> mWeakReference;
    /**
     * Passed as is to getNewsList and only read when isUp is false.
     */
    private Integer cursor;
    private boolean isUp;

    public NewsFragmentRunnable(Integer cursor, boolean isUp, NewsFragmentHandler newsFragmentHandler) {
        this.cursor = cursor;
        this.isUp = isUp;
        this.mWeakReference = new WeakReference<>(newsFragmentHandler);
    }

    @Override
    public void run() {
        if (this.isUp) {

            String res = HospitalService.getNewsIndex();

            Bundle bundle = new Bundle();
            try {
                // News responses have their own state reader, where 1 marks success instead of the
                // 200 used by the other requests.
                int state = RespUtil.getNewsState(res);

                if (state == 1) {
                    NewsHeadRespVo newsHeadRespVo = RespUtil.getNewsHead(res);
                    TemporaryDataManagerUtil.put(bundle, newsHeadRespVo);
                }

                // Set to 1 whenever no exception occurred, even if the news state was not 1; in
                // that case no head object is stashed, and its absence is what marks a failed
                // fetch.
                bundle.putInt("resultState", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NewsFragmentHandler handler = mWeakReference.get();
            if (handler != null) {
                Message msg = handler.obtainMessage(handler.MESSAGE_QUERY_DATA_HEAD);
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        } else {

            String res = HospitalService.getNewsList(cursor);

            Bundle bundle = new Bundle();
            try {
                int state = RespUtil.getNewsState(res);

                if (state == 1) {
                    NewsVo newsVo = RespUtil.getNewsVo(res);

                    TemporaryDataManagerUtil.put(bundle, newsVo);
                }

                // Same rule as the head branch: 1 unless parsing threw, so a missing NewsVo is the
                // sign of a failed list fetch.
                bundle.putInt("resultState", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NewsFragmentHandler handler = mWeakReference.get();
            if (handler != null) {
                Message msg = handler.obtainMessage(handler.MESSAGE_QUERY_DATA_LIST);
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        }
    }
}
