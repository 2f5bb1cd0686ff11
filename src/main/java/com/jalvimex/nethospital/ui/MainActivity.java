/*
 * Hosts four bottom tabs (home, hospital, news, me) as fragments in one container and switches
 * between them by hiding all but the selected one. currentTabIndex is the tab on screen and index
 * the requested one. doChangeTab moves from one to the other, and onResume reapplies the
 * selection, re-adding any fragment that is not attached. The tab survives recreation through the
 * saved instance state. The activity also listens on EventBus for login and logout events, runs at
 * most one update check a day on creation, and needs two back presses within two seconds to move
 * the task to the background.
 */
package com.jalvimex.nethospital.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.event.EventCenter;
import com.jalvimex.nethospital.common.handler.CheckUpdateHandler;
import com.jalvimex.nethospital.common.runnable.CheckUpdateRunnable;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.fragment.HomeFragment;
import com.jalvimex.nethospital.ui.fragment.HospitalFragment;
import com.jalvimex.nethospital.ui.fragment.MeFragment;
import com.jalvimex.nethospital.ui.fragment.NewsFragment;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private HomeFragment mHomeFragment;
    private HospitalFragment mHospitalFragment;
    private MeFragment meFragment;
    private NewsFragment mNewsFragment;

    /**
     * 首页
     */
    private static final String HOME = "home";

    /**
     * 医院
     */
    private static final String HOSPITAL = "hospital";

    /**
     * 资讯
     */
    private static final String NEWS = "news";
    /**
     * 关于我
     */
    private static final String ME = "me";

    /**
     * 底部各个tab按钮
     */
    private LinearLayout[] mTabs;

    /**
     * Bundle key for currentTabIndex. It is read in onCreate before initView, so onResume shows
     * the same tab after recreation.
     */
    private static final String CURRENT_TAB_INDEX = "current_tab_index";

    private int currentTabIndex;
    /**
     * Target tab, set by onClick, changeTab and the event handler before they call doChangeTab.
     */
    private int index;
    /**
     * Time of the last back press in milliseconds. It is static, so every instance of the activity
     * shares it.
     */
    private static long firstTime = 0;

    /**
     * Positions 0 to 3 match mTabs and the index values used in onClick.
     */
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX, 0);
        }
        // The check keeps a second register call from reaching EventBus when this activity is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.e("test", " MainActivity register");
            EventBus.getDefault().register(this);
        }
        initView();
        checkUpdate();
    }

    private void initView() {
        mTabs = new LinearLayout[4];
        mTabs[0] = (LinearLayout) findViewById(R.id.main_tab_btn_home);
        mTabs[1] = (LinearLayout) findViewById(R.id.main_tab_btn_hospital);
        mTabs[2] = (LinearLayout) findViewById(R.id.main_tab_btn_news);
        mTabs[3] = (LinearLayout) findViewById(R.id.main_tab_btn_me);

        FragmentManager fragmentManager = getFragmentManager();
        // An empty container means a fresh start: all four fragments are created, added with their
        // tags, and all but home are hidden. Otherwise the framework has restored them, and they
        // are looked up by the same tags.
        if (fragmentManager.findFragmentById(R.id.main_fragment_container) == null) {
            mHomeFragment = new HomeFragment();
            mHospitalFragment = new HospitalFragment();
            mNewsFragment = new NewsFragment();
            meFragment = new MeFragment();

            fragments = new BaseFragment[]{mHomeFragment, mHospitalFragment,
                    mNewsFragment, meFragment};

            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction
                    .add(R.id.main_fragment_container, mHomeFragment, HOME)
                    .add(R.id.main_fragment_container, mHospitalFragment,
                            HOSPITAL)
                    .add(R.id.main_fragment_container, mNewsFragment,
                            NEWS).add(R.id.main_fragment_container, meFragment, ME)
                    .hide(mHospitalFragment).hide(mNewsFragment)
                    .hide(meFragment).show(mHomeFragment)
                    .commitAllowingStateLoss();
            mHospitalFragment.doShowInFront();
        } else {

            // These tags must match the ones used in the add calls above, or the lookups return
            // null.
            mHomeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME);
            mHospitalFragment = (HospitalFragment) fragmentManager.findFragmentByTag(HOSPITAL);
            mNewsFragment = (NewsFragment) fragmentManager.findFragmentByTag(NEWS);
            meFragment = (MeFragment) fragmentManager.findFragmentByTag(ME);

            fragments = new BaseFragment[]{mHomeFragment, mHospitalFragment,
                    mNewsFragment, meFragment};

        }
        mTabs[0].setOnClickListener(this);
        mTabs[1].setOnClickListener(this);
        mTabs[2].setOnClickListener(this);
        mTabs[3].setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trx = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Any fragment not attached is added back in the same transaction that shows or hides
            // it.
            if (!fragments[i].isAdded()) {//reload the fragments after app be killed
                trx.add(R.id.main_fragment_container, fragments[i]);
            }
            // Only the current tab is shown and gets doShowInFront, and its button is the only one
            // left selected.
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
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of it being missing from that saved state.
        trx.commitAllowingStateLoss();
    }

    /**
     * 处理切换tab fragment的事情
     */
    private void doChangeTab() {
        // Choosing the tab already shown does nothing, so doShowInFront is not called again.
        if (currentTabIndex != index) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction trx = fm.beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
            fragments[index].doShowInFront();

            mTabs[currentTabIndex].setSelected(false);
            // 设置新的按钮为选中状态
            mTabs[index].setSelected(true);
            // Updated last, because the old value was needed above to deselect the previous
            // button.
            currentTabIndex = index;
        }
    }

    private void checkUpdate() {
        if (!NetWorkUtil.isNetworkAvailable(MainActivity.this)) {
            return;
        }
        // At most one check per day, skipped when there is no network or a check is already
        // running. lastCheckUpdate holds the year and the day of the year, e.g. stored 2024045 and
        // today 2024046 means a check runs. The day is saved even when no check starts.
        if (!CheckUpdateRunnable.isChecking) {
            Boolean saveChange = true;
            Calendar today = Calendar.getInstance();
            int currentDay = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
            SharedPreferencesUtil shared = SharedPreferencesUtil
                    .getInstance(MainActivity.this);
            if (saveChange) {
                int lastDay = shared
                        .loadIntSharedPreference("lastCheckUpdate");
                if (currentDay != lastDay) {
                    // The runnable runs on the shared thread pool, and its result comes back
                    // through the handler made for this activity.
                    CheckUpdateHandler handler = new CheckUpdateHandler(this);
                    CheckUpdateRunnable checkRunnable = new CheckUpdateRunnable(
                            CheckUpdateRunnable.getVersionCode(MainActivity.this),
                            handler, false, CheckUpdateRunnable.CheckUpdateEnum.CHECK);
                    ThreadPoolUtil.execute(checkRunnable);
                }
                shared.saveSharedPreferences("lastCheckUpdate", currentDay);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_btn_home:
                index = 0;
                doChangeTab();
                break;
            case R.id.main_tab_btn_hospital:
                index = 1;
                doChangeTab();
                // notifal runs after the switch, even when the hospital tab was already current.
                mHospitalFragment.notifal();
                break;
            case R.id.main_tab_btn_news:
                index = 2;
                doChangeTab();
                break;
            case R.id.main_tab_btn_me:
                // The me tab needs a signed-in user with a non-empty PAT_NAME. Otherwise
                // LoginActivity opens and the current tab stays the same.
                if (HiApplcation.getInstance().getCurrentUser() == null || StringUtil.isEmpty(HiApplcation.getInstance().getCurrentUser().getPAT_NAME())) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    index = 3;
                    doChangeTab();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        saveInstanceState.putInt(CURRENT_TAB_INDEX, currentTabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            Log.e("test", "Mainactivity unregister");
            EventBus.getDefault().unregister(this);
        }
        currentTabIndex = 0;
        index = 0;
    }

    /**
     * tab must be 0 to 3, the positions used in fragments and mTabs.
     */
    public void changeTab(int tab) {
        index = tab;
        doChangeTab();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and records 10000. The next press at 11500
        // falls within 2000 ms, so it moves the task back instead of finishing the activity.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            moveTaskToBack(true);
        } else {
            ToastUtil.INSTANCE.showTextToast("再按一次退出程序");
        }
        // Recorded on every press, including the one that moves the task back.
        firstTime = System.currentTimeMillis();
    }

    /**
     * Delivered on the main thread because it changes fragments. A logout switches to the home
     * tab; a login begun from home's 我的预约 opens the bookings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter event) {
        switch (event.getEventCode()) {
            case Constants.LOGOUT_SUCCESS_EVENT_CODE:
                index = 0;
                doChangeTab();
                break;
            case Constants.LOGIN_SUCCESS_EVENT_CODE:
                if ("home_my_record".equals(event.getSource())) {
                    startActivity(new Intent(this, BookManagerActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
