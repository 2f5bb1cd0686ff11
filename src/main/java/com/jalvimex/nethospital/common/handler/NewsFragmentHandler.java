/*
 * Feeds news query replies to NewsFragment, held weakly, under two message codes: one for the head
 * section and one for the list. Every message stops the refresh indicator before the code is
 * examined. In both cases success is state 1, not 200, and the payload is fetched by key through
 * TemporaryDataManagerUtil. Any other state only stops the refresh.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.vo.NewsHeadRespVo;
import com.jalvimex.nethospital.common.entity.vo.NewsVo;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.ui.fragment.NewsFragment;

import java.lang.ref.WeakReference;

public class NewsFragmentHandler extends Handler {

    public final int MESSAGE_QUERY_DATA_HEAD = 0x01;
    public final int MESSAGE_QUERY_DATA_LIST = 0x02;

    private WeakReference<NewsFragment> mWeakReference;

    public NewsFragmentHandler(NewsFragment newsFragment) {
        mWeakReference = new WeakReference<>(newsFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        NewsFragment newsFragment = mWeakReference.get();

        if (newsFragment != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");
            // Called for every message, unknown codes included, so the indicator stops even when
            // no data is shown.
            newsFragment.doStopRefresh();

            switch (msg.what) {
                case MESSAGE_QUERY_DATA_HEAD:
                    // Example: a head reply with state 200 is not treated as success here and
                    // shows nothing, because only state 1 passes.
                    if (state == 1) {
                        NewsHeadRespVo newsHeadRespVo = (NewsHeadRespVo) TemporaryDataManagerUtil.get(bundle,"newsHeadRespVo");
                        newsFragment.doQueryHeadData(newsHeadRespVo);
                    }
                    break;

                case MESSAGE_QUERY_DATA_LIST:
                    if (state == 1) {
                        NewsVo newsVo = (NewsVo) TemporaryDataManagerUtil.get(bundle,"newsVo");
                        newsFragment.doQueryListData(newsVo);
                    }

                    newsFragment.doStopRefresh();
                    break;
            }
        }
    }
}
