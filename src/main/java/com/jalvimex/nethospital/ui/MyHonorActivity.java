/*
 * Shows the signed-in user's honor point value and a paged list of MyHonor rows loaded from the
 * server. Each request runs on ThreadPoolUtil as a MyHonorRunnable carrying the current user's
 * token, the page number pageNo and a fixed page size of 25, with MyHonorHandler as its callback
 * target. doQuerySucess takes a finished response with its page number and status code, merges
 * rows into the list the adapter shows, and decides whether paging continues. pageNo is the shared
 * cursor: refresh resets it to 1, and a successful response with a point value advances it, so the
 * next bottom-scroll asks for the following page.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.MyHonor;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.MyHonorVo;
import com.jalvimex.nethospital.common.handler.MyHonorHandler;
import com.jalvimex.nethospital.common.runnable.MyHonorRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.MyHonorAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信誉
 */
public class MyHonorActivity extends BaseActivity {

    private TextView tv_honor_point;
    private LinearLayout layout_info_ll;
    private LinearLayout ll_empty;
    private XListView listview;
    private MyHonorAdapter mAdapter;
    private User user;

    /**
     * Next page to request, counting from 1: after page 1 loads it becomes 2, and the next scroll
     * to bottom requests page 2.
     */
    private int pageNo = 1;
    /**
     * Last non-empty point value from a response; stopRefresh uses its emptiness to pick which
     * state to show.
     */
    private String myHonorPoint;
    /**
     * Backing list handed to the adapter and changed in place, so the adapter sees every update;
     * replacing this reference would detach it.
     */
    private List<MyHonor> myHonors = new ArrayList<MyHonor>();
    private MyHonorHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_honor);
        // Built before any request is submitted so every runnable has a handler to post to.
        mHandler = new MyHonorHandler(MyHonorActivity.this);
        initTopBarForLeft("我的信誉");
        initView();
        user = HiApplcation.getInstance().getCurrentUser();
        initRefreshLayout(new OnClickRefreshLayoutListener() {

            @Override
            public void onClick() {
                getdata(user.getTOKEN() + "");
            }
        }, true);
        // Makes sure the first load starts from page 1.
        pageNo = 1;
    }

    public void getdata(final String token) {
        ThreadPoolUtil.execute(new MyHonorRunnable(HiApplcation.getInstance().getCurrentUser().getTOKEN(), pageNo, 25, mHandler));
    }

    private void initView() {
        tv_honor_point = (TextView) findViewById(R.id.tv_honor_point);
        layout_info_ll = (LinearLayout) findViewById(R.id.layout_info_ll);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        listview = (XListView) findViewById(R.id.listview);
        mAdapter = new MyHonorAdapter(this, myHonors);
        listview.setAdapter(mAdapter);
        // Pull gestures are off; further pages load only through onScrollToBottom.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setEnableScrollBottom(true, 3);
        listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // 刷新
                pageNo = 1;
                ThreadPoolUtil.execute(new MyHonorRunnable(HiApplcation.getInstance().getCurrentUser().getTOKEN(), pageNo, 25, mHandler));
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onScrollToBottom() {
                // pageNo already points one past the last loaded page, so this fetches the next
                // one.
                ThreadPoolUtil.execute(new MyHonorRunnable(HiApplcation.getInstance().getCurrentUser().getTOKEN(), pageNo, 25, mHandler));
            }

            @Override
            public void onScrollToLast() {

            }
        });
    }

    /*停止刷新*/
    public void stopRefresh() {
        // Ends both the refresh and bottom-loading indicators and redraws the list; the info panel
        // is shown only once a point value is known.
        listview.stopRefresh();
        listview.stopScrollBottom();
        mAdapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(myHonorPoint)) {
            stopRefreshText("", true);
        } else {
            tv_honor_point.setText(myHonorPoint);
            layout_info_ll.setVisibility(View.VISIBLE);
            stopRefreshText("", false);
        }

    }

    /**
     * Code 200 is success, 407 an expired login and 700 a server error; other codes are ignored.
     * Response page 1 replaces the list and later pages append: a page-1 reply with 10 rows clears
     * the list and adds 10, and a page-2 reply adds more after them.
     */
    public void doQuerySucess(MyHonorVo myHonorVo, int page, int code) {
        switch (code) {
            case 200:
                stopRefreshText("", false);
                if (myHonorVo != null && StringUtil.isNotEmpty(myHonorVo.getXyd())) {
                    ll_empty.setVisibility(View.GONE);
                    // Advances whenever a point value is present, even if this page has no rows.
                    pageNo++;
                    myHonorPoint = myHonorVo.getXyd();
                    tv_honor_point.setText(myHonorPoint + "");
                    if (myHonorVo.getList() != null && myHonorVo.getList().getXydlb() != null && myHonorVo.getList().getXydlb().size() > 0) {
                        List<MyHonor> tmps = myHonorVo.getList().getXydlb();
                        if (page == 1) {
                            myHonors.clear();
                        }
                        myHonors.addAll(tmps);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends the paging; the empty view shows only while no rows
                        // have been loaded.
                        listview.setEnableScrollBottom(false, 3);
                        if (myHonors.isEmpty()) {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
                stopRefresh();
                break;
            // Clears the whole session: closes this screen, drops the current user, wipes saved
            // preferences, then opens login.
            case 407:
                stopRefreshText("", false);
                ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                AppManager.getAppManager().finishActivity(this);
                HiApplcation.getInstance().setUser(null);
                SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
                Intent intent = new Intent(MyHonorActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case 700:
                stopRefreshText("", true);
                ToastUtil.INSTANCE.showTextToast("服务器异常!请稍后再试");
                break;
            default:
                break;
        }
    }
}
