/*
 * Shows the call queue of one hospital, whose id, name and expert flag come from the starting
 * intent. Two buttons act as tabs, and the selected one decides whether
 * NetworkHelper.getWaitforcalldata asks for ordinary (0) or expert (1) entries. This holds both on
 * tab switches and on pull-to-refresh, and a refresh starts by itself after the first layout.
 * Results are copied into waitforcallQListInfos, the list the adapter shows, and the search icon
 * hands this same list to WaitForCallHomeSearch.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.WaitforcallQListInfo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.WaitforCallListAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.HeaderLayout;
import com.jalvimex.nethospital.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class WaitForCallHome extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    private ListView waitforcallListview;//列表
    private TextView emptyview;//列表为空
    private WaitforCallListAdapter adapter;//适配器
    private ArrayList<WaitforcallQListInfo> waitforcallQListInfos = new ArrayList<>();//列表数据
    private PtrCustomFrameLayout mPtrFrame;//刷新控件
    private String mHospitalId;//医院id
    private Button ordinary;//普通
    private Button expert;//专家
    private LinearLayout type;//是否拥有类型
    private String hospitalName,has_expert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitforcall_home);
        mHospitalId = getIntent().getStringExtra("hospitalId");
        hospitalName = getIntent().getStringExtra("hospitalName");
        // Must be present, since it is compared with equals below. "0" hides the tab bar, "1"
        // shows it, and any other value keeps the layout's visibility.
        has_expert = getIntent().getStringExtra("hasExpert");//0无专家

        initTopBarForBoth("" + hospitalName, R.mipmap.ic_search_nav, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WaitForCallHome.this, WaitForCallHomeSearch.class);
                // Sends the rows loaded so far as a Serializable extra; the search screen reads
                // them back under the same key.
                intent.putExtra("waitforcallQListInfos", waitforcallQListInfos);
                startActivity(intent);
            }
        });
        init();
        if (has_expert.equals("0")) {
            type.setVisibility(View.GONE);
        }
        if (has_expert.equals("1")) {
            type.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        // initPtrFrame runs before the buttons are looked up; its refresh callback reads them only
        // after the first layout, by which time init has finished.
        initPtrFrame();
        ordinary = (Button) findViewById(R.id.ordinary);
        // Ordinary is the default tab; the tab listeners and the refresh callback rely on one
        // button being selected.
        ordinary.setSelected(true);
        expert = (Button) findViewById(R.id.expert);
        type = (LinearLayout) findViewById(R.id.type);
        waitforcallListview = (ListView) findViewById(R.id.waitforcallListview);
        emptyview = (TextView) findViewById(R.id.emptyview);
        initListView();
    }

    public void initListView() {
        adapter = new WaitforCallListAdapter(waitforcallQListInfos, WaitForCallHome.this);
        waitforcallListview.setAdapter(adapter);
        //默认加载普通号
        ordinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching tabs. The list is cleared and redrawn at once so the
                // previous tab's rows disappear while the request runs. The third argument, and the
                // request code with it, is 0 for ordinary and 1 for expert.
                if (expert.isSelected()) {
                    ordinary.setSelected(true);
                    expert.setSelected(false);
                    waitforcallQListInfos.clear();
                    NetworkHelper.getWaitforcalldata(0, mHospitalId, 0, WaitForCallHome.this);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //专家号
        expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ordinary.isSelected()) {
                    expert.setSelected(true);
                    ordinary.setSelected(false);
                    waitforcallQListInfos.clear();
                    NetworkHelper.getWaitforcalldata(1, mHospitalId, 1, WaitForCallHome.this);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called only after a successful non-null result, so the empty view keeps its layout
     * visibility until data first arrives.
     */
    public void updateEmptyView() {
        if (waitforcallQListInfos.size() == 0) {
            emptyview.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.GONE);
        }
    }

    private void initPtrFrame() {
        mPtrFrame = (PtrCustomFrameLayout) findViewById(R.id.ptrCustomFrameLayout_office);
        // Keeps a horizontal drag from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    //默认加载普通号
                    if (ordinary.isSelected()) {
                        // The first argument, the request code, equals the tab value, which
                        // OnNetOperateSuccess uses to drop results for the other tab.
                        NetworkHelper.getWaitforcalldata(0, mHospitalId, 0, WaitForCallHome.this);
                    }
                    //专家号
                    else if (expert.isSelected()) {
                        NetworkHelper.getWaitforcalldata(1, mHospitalId, 1, WaitForCallHome.this);
                    }
                } else {
                    // Without a network the indicator is closed at once, because no request is
                    // sent whose callback could close it.
                    mPtrFrame.refreshComplete();
                    ToastUtil.INSTANCE.showTextToast("网络未连接");
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, waitforcallListview, header);
            }
        });
        mPtrFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the automatic refresh happens on the first
                // layout pass only.
                mPtrFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mPtrFrame.autoRefresh(true);
            }
        });

    }

    @Override
    public void onPreExecute(int requestCode) {
        // The indicator is closed as soon as a request starts, and again on success and on error.
        mPtrFrame.refreshComplete();
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        mPtrFrame.refreshComplete();
        ArrayList<WaitforcallQListInfo> waitforcallQList = (ArrayList<WaitforcallQListInfo>) result;
        // The list is replaced in place because the adapter holds this same list. A null result
        // keeps the previous rows, and so does a late result for the tab no longer selected.
        if (result != null && requestCode == (expert.isSelected() ? 1 : 0)) {
            waitforcallQListInfos.clear();
            waitforcallQListInfos.addAll(waitforcallQList);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // On error the rows already shown stay.
        mPtrFrame.refreshComplete();
    }
}
