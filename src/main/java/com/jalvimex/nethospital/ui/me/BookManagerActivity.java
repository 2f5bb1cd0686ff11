/*
 * Runs the booking management screen, which has two tabs: unused orders and used orders. Each tab
 * is backed by a BookListFragment in one shared container, and only the selected fragment is
 * shown. Clicking the refresh layout runs BookManagerRunnable on the thread pool when a network is
 * available. The runnable reports through BookManagerHandler, which passes the orders and a status
 * code to doResultForQuery. The selected tab survives recreation through the saved-state bundle,
 * and onResume applies it again to both fragments and both tab views.
 */
package com.jalvimex.nethospital.ui.me;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.BookOrderVo;
import com.jalvimex.nethospital.common.handler.BookManagerHandler;
import com.jalvimex.nethospital.common.runnable.BookManagerRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.BookManagerDialogUtil;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.fragment.BookListFragment;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class BookManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores currentTabIndex and onCreate reads it
     * back.
     */
    private static final String CURRENT_TAB_INDEX = "current_tab_index";
    /**
     * Fragment tags, used to find the two fragments again after the activity is recreated.
     */
    private static final String UNUSED = "unused";
    private static final String USED = "used";
    /**
     * Index of the tab being shown: 0 for unused and 1 for used. index holds the tab just clicked
     * until doChangeTab copies it here.
     */
    private int currentTabIndex;
    private int index;
    private BaseFragment[] fragments;
    private TextView mTabs[];
    private BookListFragment mUnusedFragment;
    private BookListFragment mUsedFragment;

    /**
     * These lists are handed to the fragments in initView and are then changed in place. Each
     * change is followed by notifyDataChanged on the matching fragment.
     */
    private List<BookOrder> mUnusedOrders = new ArrayList<>();
    private List<BookOrder> mUsedOrders = new ArrayList<>();
    /**
     * Created along with the activity so that results from the runnable reach doResultForQuery; it
     * is set to null in onDestroy.
     */
    private BookManagerHandler mHandler = new BookManagerHandler(this);


    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_manager);
        // Restoring the index before initView and onResume lets onResume show the tab that was
        // open; without saved state the index defaults to 0.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX, 0);
        }
        initView();
        initRefreshLayout(new OnClickRefreshLayoutListener() {
            @Override
            public void onClick() {
                getdata();
            }
        }, true);

        user = SharedPreferencesUtil.getInstance(this).loadUser();

        BookManagerDialogUtil.createCancelOrderDialog(this, true, new BookManagerDialogUtil.OnSucessListener() {
            @Override
            public void onSuccessListener() {

            }
        }).show();
    }

    /**加载数据*/
    public void getdata() {
        if (NetWorkUtil.isNetworkAvailable(this)) {
            ThreadPoolUtil.execute(new BookManagerRunnable(mHandler));
        } else {
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        initTopBarForLeft("预约管理");
        mTabs = new TextView[2];
        mTabs[0] = (TextView) findViewById(R.id.tv_tab_unused);
        mTabs[1] = (TextView) findViewById(R.id.tv_tab_used);
        FragmentManager fragmentManager = getFragmentManager();
        // An empty container means a fresh start, so both fragments are created and added. On
        // recreation the framework has restored them, so they are looked up by tag instead and not
        // added a second time.
        if (fragmentManager.findFragmentById(R.id.book_fragment_container) == null) {
            mUnusedFragment = new BookListFragment();
            mUnusedFragment.setBookOrders(mUnusedOrders);
            mUsedFragment = new BookListFragment();
            mUsedFragment.setBookOrders(mUsedOrders);

            fragments = new BaseFragment[]{mUnusedFragment, mUsedFragment};
            // Both fragments are added in one transaction with the used one hidden, so later tab
            // switches only need show and hide.
            fragmentManager.beginTransaction().add(R.id.book_fragment_container, mUnusedFragment, UNUSED)
                    .add(R.id.book_fragment_container, mUsedFragment, USED)
                    .hide(mUsedFragment)
                    .commitAllowingStateLoss();
            mUsedFragment.doShowInFront();
        } else {
            mUnusedFragment = (BookListFragment) fragmentManager.findFragmentByTag(UNUSED);
            mUsedFragment = (BookListFragment) fragmentManager.findFragmentByTag(USED);
            mUnusedFragment.setBookOrders(mUnusedOrders);
            mUsedFragment.setBookOrders(mUsedOrders);
            fragments = new BaseFragment[]{mUnusedFragment, mUsedFragment};
        }
        mTabs[0].setOnClickListener(this);
        mTabs[1].setOnClickListener(this);
    }

    /**
     * onResume触发Fragment界面加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        FragmentTransaction trx = this.getFragmentManager().beginTransaction();
        // For each fragment, the loop adds it if it is not yet added. It then shows and notifies
        // the fragment if it is the current tab, or hides it otherwise, and sets the selected
        // state of the matching tab view. For example, with currentTabIndex 1, fragment 0 is
        // hidden and tab 0 deselected, while fragment 1 is shown and tab 1 selected.
        for (int i = 0; i < fragments.length; i++) {
            if (!fragments[i].isAdded()) {
                trx.add(R.id.book_fragment_container, fragments[i]);
            }
            if (i != currentTabIndex) {
                trx.hide(fragments[i]);
            } else {
                trx.show(fragments[i]);
                fragments[i].doShowInFront();
            }
            if (i != currentTabIndex) {
                mTabs[i].setSelected(false);
            } else {
                mTabs[currentTabIndex].setSelected(true);
            }
        }
        trx.commitAllowingStateLoss();
    }

    private void doChangeTab() {
        // Clicking the tab that is already shown does nothing.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.book_fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
            fragments[index].doShowInFront();
            mTabs[currentTabIndex].setSelected(false);
            mTabs[index].setSelected(true);
            // Updated last because the lines above still need the old index to hide the previous
            // fragment and deselect its tab.
            currentTabIndex = index;
        }
    }

    /**
     * 切换Tab按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_unused:
                index = 0;
                doChangeTab();
                break;
            case R.id.tv_tab_used:
                index = 1;
                doChangeTab();
                break;
        }
    }

    /**
     * state comes from the handler: 200 means success, 407 an expired login and 700 a server
     * error. Any other value does nothing here.
     */
    public void doResultForQuery(BookOrderVo bookOrderVo, int state) {
        switch (state) {
            case 200:
                stopRefreshText("", false);
                if (bookOrderVo != null) {
                    List<BookOrder> unUsedOrders = bookOrderVo.getUnUsedOrder();
                    List<BookOrder> usedOrders = bookOrderVo.getUsedOrder();
                    // Each list replaces that tab's orders, so a repeated query shows every order
                    // once. A null or empty list leaves that tab unchanged.
                    if (unUsedOrders != null && unUsedOrders.size() > 0) {
                        mUnusedOrders.clear();
                        mUnusedOrders.addAll(unUsedOrders);
                        mUnusedFragment.notifyDataChanged();
                    }
                    if (usedOrders != null && usedOrders.size() > 0) {
                        mUsedOrders.clear();
                        mUsedOrders.addAll(usedOrders);
                        mUsedFragment.notifyDataChanged();
                    }

                }
                break;
            // Ends the session: it closes this screen, clears the application's user and every
            // shared-preferences key, then opens the login screen.
            case 407:
                stopRefreshText("", false);
                ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                AppManager.getAppManager().finishActivity(this);
                HiApplcation.getInstance().setUser(null);
                SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case 700:
                // Unlike the 200 and 407 cases, this one passes true to stopRefreshText.
                stopRefreshText("", true);
                ToastUtil.INSTANCE.showTextToast("服务器异常，请稍后再试");
                break;
        }
    }

    /**
     * 刷新已使用订单Fragment
     *
     * @param order
     */
    public void addUsedOrders(BookOrder order) {
        // Appends one order to the used tab without running a new query; a null order is ignored.
        if (order != null) {
            mUsedOrders.add(order);
            mUsedFragment.notifyDataChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB_INDEX, currentTabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }
}
