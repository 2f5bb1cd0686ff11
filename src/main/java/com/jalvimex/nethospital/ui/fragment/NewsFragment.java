/*
 * Shows a pull-to-refresh list of health news items, loaded page by page with a cursor. A refresh
 * queues a NewsFragmentRunnable for the first page, and scrolling to the bottom queues one for the
 * page after the last cursor received. Both run on ThreadPoolUtil and are given mHandler.
 * doQueryHeadData applies a first-page response by replacing the list, and doQueryListData applies
 * a later page by appending to it. newsVos keeps every page received so that its last entry
 * supplies the next cursor, and a page with hasMore false turns bottom loading off until the next
 * refresh turns it back on.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.BannerNew;
import com.jalvimex.nethospital.common.entity.NormalNew;
import com.jalvimex.nethospital.common.entity.vo.NewsHeadRespVo;
import com.jalvimex.nethospital.common.entity.vo.NewsVo;
import com.jalvimex.nethospital.common.handler.NewsFragmentHandler;
import com.jalvimex.nethospital.common.runnable.NewsFragmentRunnable;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.NormalNewsAdapter;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    private XListView mListView;
    private NormalNewsAdapter mAdapter;
    /**
     * Handed to every NewsFragmentRunnable this fragment starts.
     */
    private NewsFragmentHandler mHandler;

    /**
     * Gets three empty placeholders in initListView, and a head response with a non-null top
     * replaces them.
     */
    private List<BannerNew> bannerNews = new ArrayList<>();
    /**
     * Backing list of mAdapter, replaced by a head response and extended by later pages;
     * onHiddenChanged treats an empty list as nothing loaded yet.
     */
    private List<NormalNew> normalNews = new ArrayList<>();
    /**
     * Every page received, in arrival order; only the last entry is read, for its cursor.
     */
    private List<NewsVo> newsVos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mHandler is created here, before initListView installs the listeners that pass it to
        // each runnable.
        initView();
        doCreated();
        initListView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Starts a refresh only when the fragment is shown again and no news item has been
            // loaded yet.
            if (isCreated && normalNews.size() == 0) {
                mListView.startRefresh();
            }
        }
    }

    private void initView() {
        mHandler = new NewsFragmentHandler(this);
        initTopBarForOnlyTitle("健康资讯");
    }

    private void initListView() {
        mListView = (XListView) findViewById(R.id.mListview);
        mListView.initHeadView(null);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        // Bottom loading starts on; a page with hasMore false turns it off, and each refresh turns
        // it on again.
        mListView.setEnableScrollBottom(true, 3);
        for (int i = 0; i < 3; i++) {
            bannerNews.add(new BannerNew());
        }


        mAdapter = new NormalNewsAdapter(getActivity(), normalNews);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //发送请求重新加载当前页面
                mListView.setEnableScrollBottom(true, 3);// 每次刷新之后重新开启滚动到底部加载
                if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    // A null cursor with true requests the first page. With no network nothing is
                    // queued, and the refresh stops at once.
                    ThreadPoolUtil.execute(new NewsFragmentRunnable(null, true, mHandler));
                } else {
                    doStopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                //不使用
            }

            @Override
            public void onScrollToBottom() {
                // 以最后一页的游标继续加载下一页
                Integer cursor = null;
                // After pages A and then B, the cursor is B's; before any page arrives it stays
                // null, and the request is still sent with false.
                if (newsVos.size() > 0) {
                    cursor = newsVos.get(newsVos.size() - 1).getCursor();
                }
                if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    ThreadPoolUtil.execute(new NewsFragmentRunnable(cursor, false,  mHandler));
                } else {
                    doStopRefresh();
                }
            }

            @Override
            public void onScrollToLast() {
                ToastUtil.INSTANCE.showTextToast("没有更多啦");
            }
        });
        mListView.setSelection(0);
    }

    /**
     * Ends both the pull-refresh and the bottom-load indicators, so a skipped request does not
     * leave a spinner running.
     */
    public void doStopRefresh() {
        mListView.stopRefresh();
        mListView.stopScrollBottom();
    }


    /**
     * Applies a first-page response: its list becomes the whole visible list, and its top entries
     * replace the banner list. A null response, list or items leaves the news list as it was.
     */
    public void doQueryHeadData(NewsHeadRespVo newsHeadRespVo) {
        if (newsHeadRespVo != null) {
            if (newsHeadRespVo.getList() != null && newsHeadRespVo.getList().getItems() != null) {
                if (!newsHeadRespVo.getList().isHasMore()) {
                    mListView.setEnableScrollBottom(false, 3);
                }
                // The head page is also recorded, so the next bottom load continues from its
                // cursor.
                newsVos.add(newsHeadRespVo.getList());
                // Clearing and refilling keeps the same list object that mAdapter was given.
                normalNews.clear();
                normalNews.addAll(newsHeadRespVo.getList().getItems());
                mAdapter.notifyDataSetChanged();
            }

            if (newsHeadRespVo.getTop() != null) {
                bannerNews.clear();

                bannerNews.addAll(newsHeadRespVo.getTop());

            }
        }
    }


    /**
     * Appends one later page. It is recorded even when it holds no items, so its cursor drives the
     * next load, and only a non-empty page redraws the list.
     */
    public void doQueryListData(NewsVo newsVo) {
        if (newsVo != null) {
            newsVos.add(newsVo);
            if (!newsVo.isHasMore()) {
                mListView.setEnableScrollBottom(false, 3);
            }
            if (newsVo.getItems() != null && newsVo.getItems().size() > 0) {
                normalNews.addAll(newsVo.getItems());
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
