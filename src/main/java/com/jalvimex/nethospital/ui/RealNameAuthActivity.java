/*
 * Real-name verification form that shows the ID number and name passed in the Intent, lets the
 * user edit the name through NameInputActivity, and takes the ID card's start and end dates from
 * two pickers. auth() runs a NameAuthRunnable on the thread pool, and NameAuthHandler brings its
 * result back to onAuthSuccess or onUserNotLogin here. Both outcomes post an EventCenter carrying
 * the caller's "source" extra. On success the current user's name is also updated and the screen
 * closes one second later. intiData must run before auth so that mHandler exists.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.event.EventCenter;
import com.jalvimex.nethospital.common.handler.NameAuthHandler;
import com.jalvimex.nethospital.common.runnable.NameAuthRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.NameInputActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 */
public class RealNameAuthActivity extends BaseActivity {

	/**
	 * onActivityResult switches only on the result code and does not compare the request code with
	 * this value.
	 */
	public static final int REQUEST_CODE_FOR_NAME = 200;

	private TextView tv_user_cardId, tv_realname;
	private EditText et_cnid_startdate, et_cnid_enddate;
	private View rl_cnid_enddate;
	private ImageView iv_cnid_enddate;
	private TimePickerDialog mDialogYearMonthDayStart;
	private TimePickerDialog mDialogYearMonthDayEnd;

	/**
	 * Dates become eight digits, year then month then day with no separators, and auth sends them
	 * in that form.
	 */
	SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
	private String source;
	private NameAuthHandler mHandler;
	/**
	 * Set in auth and read back in onAuthSuccess, so the stored name is the one that was
	 * submitted, even if the text changes meanwhile.
	 */
	private String name;
	private CheckBox cb_always_available;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_auth);
		initView();
		intiData();
	}

	private void initView() {

		initTopBarForLeft("实名认证");
		tv_user_cardId = (TextView) findViewById(R.id.tv_user_cardId);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		et_cnid_startdate = (EditText) findViewById(R.id.et_cnid_startdate);
		et_cnid_enddate = (EditText) findViewById(R.id.et_cnid_enddate);
		iv_cnid_enddate = (ImageView) findViewById(R.id.iv_cnid_enddate);
		rl_cnid_enddate = findViewById(R.id.rl_cnid_enddate);
		cb_always_available = (CheckBox) findViewById(R.id.cb_always_available);

		// Both pickers are identical apart from their callbacks and, unlike the feedback picker,
		// set no latest date.
		mDialogYearMonthDayStart = new TimePickerDialog.Builder().setType(Type.YEAR_MONTH_DAY).setThemeColor(Color.WHITE).setYearText("年").setMonthText("月").setDayText("日").setTitleStringId("请选择时间").setCallBack(startOnDateSetListener).build();
		mDialogYearMonthDayEnd = new TimePickerDialog.Builder().setType(Type.YEAR_MONTH_DAY).setThemeColor(Color.WHITE).setYearText("年").setMonthText("月").setDayText("日").setTitleStringId("请选择时间").setCallBack(endOnDateSetListener).build();
	}

	private void intiData() {
		Intent intent = getIntent();
		String cnid = intent.getStringExtra("cnid");
		// This local shadows the name field, which only auth fills.
		String name = intent.getStringExtra("name");
		source = intent.getStringExtra("source");

		if (!TextUtils.isEmpty(cnid)) {
			StringBuffer stringBuffer = new StringBuffer(cnid);
			// Characters 6 to 13 become eight asterisks, so an 18-character number keeps its first
			// six and last four; cnid needs at least six characters or replace throws.
			stringBuffer.replace(6, 14, "********");
			tv_user_cardId.setText(stringBuffer.toString());
		}
		tv_realname.setText(name);

		// Created here on the main thread, so the handler's messages and delayed runnables run on
		// the main thread.
		mHandler = new NameAuthHandler(this);
	}

	/**
	 * 点击监听
	 */
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.rl_realname:// 姓名
			inputRealName();
			break;
		case R.id.rl_cnid_startdate:// 有效起始日期
			showStartTimePicker();
			break;
		case R.id.rl_cnid_enddate:// 有效结束日期
			showEndTimePicker();
			break;
		case R.id.cb_always_available:// 是否长期有效
			if (cb_always_available.isChecked()) {
				// Fills the end date so the non-empty check in auth() passes. Unchecking clears
				// it, so a date has to be picked again.
				et_cnid_enddate.setText("00000000");
				rl_cnid_enddate.setEnabled(false);
				et_cnid_enddate.setEnabled(false);
				iv_cnid_enddate.setImageResource(R.drawable.arrow_entergy);
			} else {
				et_cnid_enddate.setText("");
				rl_cnid_enddate.setEnabled(true);
				et_cnid_enddate.setEnabled(true);
				iv_cnid_enddate.setImageResource(R.drawable.arrow_enter);
			}
			break;
		case R.id.bt_auth:// 实名认证
			auth();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改姓名
	 */
	private void inputRealName() {
		Intent intent = new Intent(this, NameInputActivity.class);
		intent.putExtra("name", tv_realname.getText().toString().trim());
		startActivityForResult(intent, REQUEST_CODE_FOR_NAME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; an empty returned name leaves the shown name unchanged.
		switch (resultCode) {

		case RESULT_OK:
			String name = data.getStringExtra("name");
			if (!"".equals(name)) {
				tv_realname.setText(name);
			}
			break;
		}

	}

	/**
	 * 有效截止日期改变的监听
	 */
	OnDateSetListener endOnDateSetListener = new OnDateSetListener() {
		@Override
		public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
			String strEndDate = sf.format(new Date(millseconds));
			et_cnid_enddate.setText(strEndDate);
		}
	};
	/**
	 * 有效起始日期改变的监听
	 */
	OnDateSetListener startOnDateSetListener = new OnDateSetListener() {
		@Override
		public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
			String strStartDate = sf.format(new Date(millseconds));
			et_cnid_startdate.setText(strStartDate);
		}
	};

	// 跳到日期对话框
	private void showEndTimePicker() {
		mDialogYearMonthDayEnd.show(getFragmentManager(), "year_month_day");
	}

	// 跳到日期对话框
	private void showStartTimePicker() {
		mDialogYearMonthDayStart.show(getFragmentManager(), "year_month_day");
	}

	/**
	 * 用户实名认证
	 */
	private void auth() {
		name = tv_realname.getText().toString();
		String startDate = et_cnid_startdate.getText().toString();
		String endDate = et_cnid_enddate.getText().toString();
		// This requires a current user object; the token is read before the dates are checked.
		String token = HiApplcation.getInstance().getCurrentUser().getTOKEN();

		// Both dates must be non-empty; the "always available" checkbox fills the end date so only
		// the start date must be picked.
		if (StringUtil.isNotEmpty(startDate) && StringUtil.isNotEmpty(endDate)) {
			if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
				ThreadPoolUtil.execute(new NameAuthRunnable(mHandler, token, name, startDate, endDate, ""));
			} else {
				ToastUtil.INSTANCE.showTextToast("网络未连接");
			}

		} else {
			ToastUtil.INSTANCE.showTextToast("请填写完整身份证信息");
		}

	}

	/**
	 * 实名认证成功后的处理
	 */
	public void onAuthSuccess() {
		ToastUtil.INSTANCE.showImageAndTextToast("实名认证成功");
		HiApplcation.getInstance().getCurrentUser().setPAT_NAME(name);// 设置姓名
		// This runs on the main thread, which created the handler in intiData. The event is
		// posted and the screen closed one second after the toast, without holding that thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(new EventCenter(Constants.AUTH_SUCCESS_EVENT_CODE, "", source));// 通知认证成功
				AppManager.getAppManager().finishActivity(RealNameAuthActivity.this);// 关闭当前界面
			}
		}, 1000);
	}

	/**
	 * 用户未登录
	 */
	public void onUserNotLogin() {
		// The screen stays open here; the event lets the caller react to the failure.
		EventBus.getDefault().post(new EventCenter(Constants.AUTH_FAIL_EVENT_CODE, "", source));// 通知用户未登录
		ToastUtil.INSTANCE.showTextToast("未登录");
	}

}
