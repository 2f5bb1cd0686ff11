/*
 * Shows, in a grid, the bookable slots for one doctor schedule received as a DoctorPaibanInfo
 * extra together with the hospital and department names. The handler is created in the
 * constructor, before onCreate; getdata and finddataAgin pass it to a SelectVisitTimeRunnable
 * along with the schedule id, date and type, and run it on the thread pool. doResultForQuery takes
 * the returned slots and a status code: 200 sorts and shows the slots, 407 clears the stored user
 * and opens the login screen, and 700 reports a timeout. hylb is the adapter's backing list and is
 * refilled in place.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.handler.SelectVisitTimeHandler;
import com.jalvimex.nethospital.common.runnable.SelectVisitTimeRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.SelectVisitTimeAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectVisitTimeActivity extends BaseActivity {

	private GridView mGridView;
	private SelectVisitTimeAdapter mAdapter;
	private DoctorPaibanInfo mDoctorHy;
	private String hospitalname;
	private String departmentname;
	/**
	 * Created in the constructor so it exists before any request is made; onDestroy sets the field
	 * to null.
	 */
	private SelectVisitTimeHandler mHandler;
	
	private List<HaoYuan> hylb = new ArrayList<HaoYuan>();

	public SelectVisitTimeActivity() {
		mHandler = new SelectVisitTimeHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_visit_time);
		mDoctorHy = (DoctorPaibanInfo) getIntent().getSerializableExtra(
				"DoctorPaibanInfo");
		hospitalname = getIntent().getStringExtra("hospitalName");
		departmentname=getIntent().getStringExtra("departmentname");
		initView();
		// The refresh tap only queries when a network is available, otherwise it just shows a
		// toast.
		initRefreshLayout(new OnClickRefreshLayoutListener() {
			
			@Override
			public void onClick() {
				if (NetWorkUtil.isNetworkAvailable(SelectVisitTimeActivity.this)) {	
					getdata();
				} else {
					ToastUtil.INSTANCE.showTextToast("网络未连接");
					}
				
			}
		}, true);

	}
	public void getdata(){
		// Requires the DoctorPaibanInfo extra, since getHyrq and getType are read from it
		// directly.
		ThreadPoolUtil.execute(new SelectVisitTimeRunnable(mHandler, getPbid(),mDoctorHy.getHyrq(),mDoctorHy.getType()));
	}
	
	/**
	 * Same request as getdata, but with its own network check so it can be called directly.
	 */
	public void finddataAgin() {
		if(NetWorkUtil.isNetworkAvailable(SelectVisitTimeActivity.this)){
			ThreadPoolUtil.execute(new SelectVisitTimeRunnable(mHandler, getPbid(),mDoctorHy.getHyrq(),mDoctorHy.getType()));
		}
		else{
			ToastUtil.INSTANCE.showTextToast("网络未连接");
		}
	}

	private void initView() {
		initTopBarForLeft("选择就诊号");

		mGridView = (GridView) findViewById(R.id.gv_visit_times);

		// The adapter receives the schedule and both names so each slot cell can carry them
		// onward.
		mAdapter = new SelectVisitTimeAdapter(this, hylb, mDoctorHy, hospitalname,departmentname);
		mGridView.setAdapter(mAdapter);
	}

	private String getPbid() {
		// Stays null when there is no schedule or neither id passes the check; yypbid is tested
		// last, so when both pass it wins over pbid.
		String pbid = null;
		if (mDoctorHy != null) {
			if (StringUtil.isNotEmpty(mDoctorHy.getPbid()+"")) {
				pbid = mDoctorHy.getPbid() + "";
			}
			if (StringUtil.isNotEmpty(mDoctorHy.getYypbid()+"")) {
				pbid = mDoctorHy.getYypbid() + "";
			}
		}

		return pbid;
	}
	/**
	 * 查询的问题数据处理方法
	 * 
	 * @param state
	 */
	public void doResultForQuery(List<HaoYuan> haoYuans, int state) {
		// A 200 with a null or empty list leaves hylb and the grid unchanged.
		if (state == 200) {
			stopRefreshText("", true);
			if (haoYuans != null && haoYuans.size() > 0) {
				stopRefreshText("", false);

				if (haoYuans != null && haoYuans.size() > 1) {
					// Sorting uses HaoYuan's natural ordering and is skipped for a single slot.
					Collections.sort(haoYuans);
				}
				hylb.clear();
				hylb.addAll(haoYuans);
				mAdapter.notifyDataSetChanged();
			}
		}
		if (state == 407) {
			stopRefreshText("", false);
			ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
			// The page is closed, the current user and all stored preferences are cleared, and
			// then the login screen is opened.
			AppManager.getAppManager().finishActivity(SelectVisitTimeActivity.this);

			HiApplcation.getInstance().setUser(null);
			SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
			Intent intent = new Intent(SelectVisitTimeActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		
		if (state == 700) {
			stopRefreshText("", true);
			// On a timeout the current slots stay on screen and the toast prompts a refresh.
			ToastUtil.INSTANCE.showTextToast("网络加载超时！请刷新重新加载");

		}
	}

	/**
	 * 查询的失败数据处理方法
	 */
	public void doQueryFail() {
		if (hylb != null && hylb.size() == 0){
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler = null;
	}
}
