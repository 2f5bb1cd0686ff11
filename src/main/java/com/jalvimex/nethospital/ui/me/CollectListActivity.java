/*
 * Shows the signed-in user's favourited doctors in a pull-to-refresh XListView and lets the user
 * open or un-favourite one. Every network request is a CollectListRunnable given mHandler and run
 * on ThreadPoolUtil. The public methods doResultForQuery, doResultForCancel and dismissLoading
 * apply the outcomes to mFavDoctors, the loading dialog and the empty view. mFavDoctors is the one
 * list shared with FavDoctorAdapter. pageIndex tracks how far scroll-to-bottom paging has gone.
 */
package com.jalvimex.nethospital.ui.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.CollectionAll;
import com.jalvimex.nethospital.common.handler.CollectListHandler;
import com.jalvimex.nethospital.common.runnable.CollectListRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.DoctorHome;
import com.jalvimex.nethospital.ui.adapter.FavDoctorAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectListActivity extends BaseActivity {

    /**
     * Built around this activity and passed to every CollectListRunnable, query and cancel alike.
     */
    private CollectListHandler mHandler = new CollectListHandler(this);
    private LinearLayout ll_empty;
    private XListView lv_fav_doctor;
    private FavDoctorAdapter mAdapter;
    /**
     * This same instance is handed to FavDoctorAdapter, so it is changed in place and followed by
     * notifyDataSetChanged. Replacing it would leave the adapter showing the old list.
     */
    private List<CollectionAll> mFavDoctors = new ArrayList<>();
    private Dialog mLoading;
    /**
     * Reset to 1 on pull refresh and raised before each scroll-to-bottom request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        initView();
        initRefreshLayout(new OnClickRefreshLayoutListener() {
            @Override
            public void onClick() {
                // Without a network the list animations are stopped, so the indicator does not
                // keep spinning.
                if(NetWorkUtil.isNetworkAvailable(CollectListActivity.this))
                    getdata();
                else{
                    stopFlash();
                    ToastUtil.INSTANCE.showTextToast( "网络未连接");

                }
            }
        }, true);


    }

    public void getdata() {
        // Requests page 1 with the same arguments a pull refresh uses. On a 200 result,
        // doResultForQuery therefore clears the list before filling it.
        ThreadPoolUtil.execute(new CollectListRunnable(mHandler, 1,"医生",true));

    }

    private void initView() {
        initTopBarForLeft("医生收藏");
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        lv_fav_doctor = (XListView) findViewById(R.id.lv_fav_doctor);
        initXListView();
    }

    private void initXListView() {
        // The load-more footer is off; further pages come from onScrollToBottom instead.
        lv_fav_doctor.setPullLoadEnable(false);
        lv_fav_doctor.setPullRefreshEnable(true);
        lv_fav_doctor.setEnableScrollBottom(true, 3);
        lv_fav_doctor.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;

                // Re-enables bottom paging, which doResultForQuery turns off once a page comes
                // back empty.
                lv_fav_doctor.setEnableScrollBottom(true, 5);
                if (NetWorkUtil.isNetworkAvailable(CollectListActivity.this))
                    ThreadPoolUtil.execute(new CollectListRunnable(mHandler, 1,"医生",true));
                else {
                    stopFlash();
                    ToastUtil.INSTANCE.showTextToast( "网络未连接");

                }
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrollToLast() {

            }

            @Override
            public void onScrollToBottom() {
                if (NetWorkUtil
                        .isNetworkAvailable(CollectListActivity.this)) {
                    // Incremented only when a request is actually sent. For example, after page 1
                    // has loaded, this asks for page 2, and that result is appended rather than
                    // replacing the list.
                    pageIndex++;

                    ThreadPoolUtil.execute(new CollectListRunnable(mHandler,
                            pageIndex,"医生", false));
                } else {
                    ToastUtil.INSTANCE.showTextToast( "网络未连接");
                    stopFlash();
                }
            }
        });

        lv_fav_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(CollectListActivity.this, DoctorHome.class);
                // List positions run one ahead of mFavDoctors, so row 1 maps to index 0.
                intent.putExtra("doctorId", mFavDoctors.get(position - 1).getFAV_DOCID());
                startActivity(intent);
            }
        });

        lv_fav_doctor.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                Dialog alertDialog = new AlertDialog.Builder(CollectListActivity.this)
                        .setTitle("提示")
                        .setMessage("确定取消本收藏？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                if (NetWorkUtil.isNetworkAvailable(CollectListActivity.this)) {
                                    showLoading();
                                    // The cancel request carries both the record's ID and the
                                    // record itself. doResultForCancel later removes that object
                                    // from mFavDoctors.
                                    ThreadPoolUtil.execute(new CollectListRunnable(mHandler, mFavDoctors.get(position - 1).getID(), mFavDoctors.get(position - 1)));
                                } else {
                                    ToastUtil.INSTANCE.showTextToast("网络未连接");
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                alertDialog.show();
                // Consumes the long press, so the same touch does not also open the doctor.
                return true;
            }
        });

        lv_fav_doctor.setDividerHeight(0);
        mAdapter = new FavDoctorAdapter(this, mFavDoctors);
        lv_fav_doctor.setAdapter(mAdapter);
    }

    /**
     * stopFlash runs for every state. Any state other than 200, 407 or 700 does nothing else. For
     * 200, a refresh returning 5 items clears the list and adds 5. A later page returning nothing
     * keeps those 5 and switches bottom paging off.
     */
    public void doResultForQuery(int pageNo, List<CollectionAll> list, int state) {
        stopFlash();
        switch (state) {
            case 200:
                stopRefreshText("", false);
                if (list != null && list.size() > 0) {
                    if (pageNo == 1) {
                        mFavDoctors.clear();
                    }
                    mFavDoctors.addAll(list);

                    Log.e("mFavDoctors",new Gson().toJson(mFavDoctors)+"---------");
                    mAdapter.notifyDataSetChanged();
                } else {
                    lv_fav_doctor.setEnableScrollBottom(false, 3);
                }

                // The empty view is decided by the whole accumulated list, not by this page, so an
                // empty later page never shows it.
                if (mFavDoctors == null || mFavDoctors.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }
                break;
            case 407:
                stopRefreshText("", false);
                ToastUtil.INSTANCE.showTextToast( "登录超时，请重新登录");
                // Clears the session in this order: close this screen, drop the in-memory user,
                // wipe stored preferences, then open the login screen.
                AppManager.getAppManager().finishActivity(this);
                HiApplcation.getInstance().setUser(null);
                SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);

                break;
            case 700:
                stopRefreshText("", true);
                ToastUtil.INSTANCE.showTextToast( "服务器异常!请稍后再试");
                break;
        }
    }

    /**
     * A null argument means nothing was cancelled, so the list is left unchanged. List.remove
     * matches by equals, and the empty view is not updated here.
     */
    public void doResultForCancel(CollectionAll collectionAll) {
        if (collectionAll != null) {
            ToastUtil.INSTANCE.showTextToast("成功取消该收藏");
            mFavDoctors.remove(collectionAll);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is created on first use and reused afterwards, and it is only shown if it is not
     * already visible.
     */
    private void showLoading() {
        if (mLoading == null)
            mLoading = ProgressDialogUtil.createLoadingDialog(this, null, null);
        if (!mLoading.isShowing())
            mLoading.show();
    }

    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing())
            mLoading.dismiss();
    }


    /**
     * Ends both the pull-refresh and the scroll-to-bottom loading states.
     */
    private void stopFlash() {

        lv_fav_doctor.stopRefresh();
        lv_fav_doctor.stopScrollBottom();


    }


}
