/*
 * Confirmation page for a booking. It shows the hospital, department, doctor, slot, price and the
 * current user's masked identity from intent extras and the application's current user, loads a
 * verification image, and submits the booking with the typed code. onCreate reads the extras, then
 * initView binds the widgets, initData fills them, and a background BookInfoCheckRunnable built
 * without a code requests the image. Submitting builds the same runnable with the code added,
 * after showing a loading dialog. Every runnable receives mHandler, which was constructed with
 * this activity. The public methods doResultForGetCode, dismissLoading and onSubmitSucess are the
 * entry points for results arriving from outside this class.
 */
package com.jalvimex.nethospital.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.BookInfoCheckHandler;
import com.jalvimex.nethospital.common.runnable.BookInfoCheckRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约确认
 *
 */
public class BookInfoCheckActivity extends BaseActivity implements
		View.OnClickListener {

	private Dialog mLoading;
	private LinearLayout ll_user_name;// 就诊人界面

	private TextView tv_hospital_name, tv_office_name, tv_doctor_name,
			tv_servertype, tv_date, tv_price, tv_user_name, tv_cardId, tv_phone,
			tv_change_code;// 验证码切换

	private EditText et_check_code;// 验证码输入框
	private ImageView iv_check_code;// 验证码图片
	private Button btn_submit;// 提交按钮

	/**
	 * Schedule entry from the extra "doctorHy". It supplies the price, doctor id and name, date
	 * and weekday index, and is passed to every runnable.
	 */
	private DoctorPaibanInfo mDoctorHy;
	/**
	 * Slot from the extra "haoyuan". It supplies the time and sequence number shown, and is passed
	 * to every runnable together with mDoctorHy.
	 */
	private HaoYuan mHY;

	private User user; // 预约人
	private String hospitalName; // 医院名称
	private String departmentname;// 科室名称

	/**
	 * Built once per activity with a reference to it; each runnable created here receives this
	 * field's current value.
	 */
	private BookInfoCheckHandler mHandler = new BookInfoCheckHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_info_check);
		// 获取上一个页面传递的医生号源对象
		mDoctorHy = (DoctorPaibanInfo) getIntent().getSerializableExtra(
				"doctorHy");

		// 获取上一个页面传递的号源对象
		mHY = (HaoYuan) getIntent().getSerializableExtra("haoyuan");
		// 获取预约人信息
		user = HiApplcation.getInstance().getCurrentUser();

		// 获得上一个页面传递的医院名称
		hospitalName = getIntent().getStringExtra("hospitalName");
		// 获得上一个页面传递的科室名称
		departmentname = getIntent().getStringExtra("departmentname");
		initView();
		initData();
		//获取验证码
		if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
				.getApplicationContext())) {
			// Without a code argument the runnable fetches a verification image. With no network
			// only a toast is shown, and the image stays empty until tv_change_code is tapped.
			ThreadPoolUtil.execute(new BookInfoCheckRunnable(mHandler,
					mDoctorHy, mHY));
		} else {
			ToastUtil.INSTANCE.showTextToast("网络未连接");
		}

	}

	private void initView() {
		initTopBarForLeft("预约确认");

		ll_user_name = (LinearLayout) findViewById(R.id.ll_user_name);// 就诊人selector

		tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);// 医院名称
		tv_office_name = (TextView) findViewById(R.id.tv_office_name);// 科室名称
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);// 医生名称
		tv_date = (TextView) findViewById(R.id.tv_date);// 预约时间
		tv_price = (TextView) findViewById(R.id.tv_price);// 价格
		tv_servertype = (TextView) findViewById(R.id.tv_servertype);// 服务类型
		tv_cardId = (TextView) findViewById(R.id.tv_cardId);// 身份证号码
		tv_phone = (TextView) findViewById(R.id.tv_phone);// 手机号码
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);// 就诊人名字

		tv_change_code = (TextView) findViewById(R.id.tv_change_code);// 验证码切换
		et_check_code = (EditText) findViewById(R.id.et_check_code);// 输入验证码
		iv_check_code = (ImageView) findViewById(R.id.iv_check_code);// 验证码图片
		btn_submit = (Button) findViewById(R.id.btn_submit);// 提交按钮

		btn_submit.setOnClickListener(this);
		tv_change_code.setOnClickListener(this);

		ll_user_name.setOnClickListener(this);// 就诊人界面

	}

	private void initData() {

		if (user != null) {
			// 身份证号中间八位打码显示
			StringBuffer stringBuffer = new StringBuffer(user.getPAT_IDCODE()
					+ "");
			// Characters at indexes 6 to 13 are replaced by eight asterisks, so 123456789012345678
			// becomes 123456********5678.
			stringBuffer.replace(6, 14, "********");
			tv_cardId.setText(stringBuffer.toString() + "");
			tv_phone.setText(user.getPAT_MPCODE()
					+ "");
		} else {
			// A missing user sends the page to login, but the rest of initData still runs and the
			// image request in onCreate still starts.
			RespStateUtil.toLogin(BookInfoCheckActivity.this);
		}

		// The price line depends only on mDoctorHy, so it is filled even when mHY is missing.
		String priceString = mDoctorHy != null ? mDoctorHy.getGhf() + "" : "";
		if (StringUtil.isNotEmpty(priceString)) {
			tv_price.setText(mDoctorHy.getGhf() + "元(以医院现场为准)");
		}

		if (mDoctorHy != null && mHY != null) {
			// 医院名称
			if (StringUtil.isNotEmpty(hospitalName)) {
				tv_hospital_name.setText(hospitalName);
			}
			// 科室名称
			if (StringUtil.isNotEmpty(departmentname)) {
				tv_office_name.setText(departmentname);
			}
			// 专家名称，专家类型
			if (StringUtil.isNotEmpty(mDoctorHy.getYsid())) {
				// A non-empty doctor id marks an expert slot and shows the doctor's name;
				// otherwise the slot is shown as a general one.
				tv_doctor_name.setText(mDoctorHy.getYsxm());
				tv_servertype.setText("专家门诊");
			} else {
				tv_doctor_name.setText("普通号");
				tv_servertype.setText("普通门诊");
			}
			// 预约日期，时间
			// 预约日期
			Date date = TimeUtil
					.stringToDate(mDoctorHy.getHyrq(), "yyyyMMdd");
			// Dates arrive as yyyyMMdd and times as HHmm and are reformatted for display. With
			// weekday index 3, time 0830 and slot number 12, the date line ends "周三08:30 12号",
			// because no space separates weekday and time.
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			String hyrq = fmt.format(date);
			// 预约时间
			Date qhsj = TimeUtil.stringToDate(mHY.getQhsj(), "HHmm");
			DateFormat fmt_Time = new SimpleDateFormat("HH:mm");
			String qhsj2 = fmt_Time.format(qhsj);

			// 日期、星期、时间和号源序号
			tv_date.setText(hyrq + " "
					+ getWeekString(parseInt(mDoctorHy.getXqxh() + ""))
					+ qhsj2 + " " + mHY.getHyxh() + "号");

			// 预约人信息
			tv_user_name.setText(HiApplcation.getInstance().getCurrentUser()
					.getPAT_NAME());

		} else {
			ToastUtil.INSTANCE.showTextToast("信息加载失败");
		}

	}

	/**
	 * 加载动画
	 */
	private void showLoading() {
		// The dialog is created lazily once and then reused; the isShowing check keeps a second
		// call from showing it again.
		if (mLoading == null)
			mLoading = ProgressDialogUtil.createLoadingDialog(this, null, null);
		if (!mLoading.isShowing())
			mLoading.show();
	}

	/**
	 * 销毁动画
	 */
	public void dismissLoading() {
		if (mLoading != null && mLoading.isShowing())
			mLoading.dismiss();
	}

	/**
	 * 获取验证码后执行的操作
	 *
	 * @param bitmap 验证码图片
	 */
	public void doResultForGetCode(Bitmap bitmap) {
		// A null bitmap leaves the previous image in place.
		if (bitmap != null) {
			// 如果验证码申请成功，则显示图片
			iv_check_code.setImageBitmap(bitmap);
		}
	}

	/**
	 * 换码操作，重新获取验证码
	 */
	public void getYzmagain() {
		// Same request as the one in onCreate: a runnable without a code, which fetches a fresh
		// image.
		if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
				.getApplicationContext())) {
			ThreadPoolUtil.execute(new BookInfoCheckRunnable(mHandler,
					mDoctorHy, mHY));
		} else {
			ToastUtil.INSTANCE.showTextToast("网络未连接");
		}
	}

	/**
	 * 获取星期
	 *
	 * @param xqxh 星期序号，1代表周一
	 * @return 星期文字，序号无效时为空串
	 */
	private String getWeekString(int xqxh) {
		String string = "";

		// Index 7 maps to 周天. Any value outside 1 to 7, including the -1 from parseInt, yields an
		// empty string, so the weekday is simply left out.
		switch (xqxh) {
		case 1:
			string = "周一";
			break;
		case 2:
			string = "周二";
			break;
		case 3:
			string = "周三";
			break;
		case 4:
			string = "周四";
			break;
		case 5:
			string = "周五";
			break;
		case 6:
			string = "周六";
			break;
		case 7:
			string = "周天";
			break;
		default:
			break;
		}

		return string;
	}

	/**
	 * 转int类型
	 *
	 * @param string 待转换的字符串
	 * @return 转换结果，失败时为-1
	 */
	private int parseInt(String string) {
		// Returns -1 for empty or non-numeric input, since the exception from Integer.parseInt is
		// swallowed.
		int result = -1;
		try {
			if (StringUtil.isNotEmpty(string)) {
				result = Integer.parseInt(string);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 点击提交
	 */
	private void doSubmit() {
		// Whitespace is trimmed first, so a code of only spaces counts as empty and is rejected
		// with a toast before any network check.
		String code = et_check_code.getText().toString().trim();
		if (StringUtil.isNotEmpty(code)) {

			if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
					.getApplicationContext())) {
				// The loading dialog is shown only on the submit path, not for image fetches.
				// Passing the code selects the submit form of the runnable.
				showLoading();
				ThreadPoolUtil.execute(new BookInfoCheckRunnable(mHandler,
						mDoctorHy, mHY, code));
			} else {
				ToastUtil.INSTANCE.showTextToast("网络未连接");
			}
		} else {
			ToastUtil.INSTANCE.showTextToast("请输入验证码");
		}
	}

	/**
	 * 提交订单信息后，返回的响应信息
	 */
	public void onSubmitSucess() {
		// The toast is shown before other pages are finished, so the message stays visible while
		// they close.
		ToastUtil.INSTANCE.showTextToast("预约成功，请到 个人中心-预约管理 查看取号密码");
		// 保存订单成功之后关闭除主页外的所有页面
		AppManager.getAppManager().finishAllExceptActivity(MainActivity.class);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runnables already queued keep the handler they were given; only runnables created after
		// this point would be built without one.
		mHandler = null;
	}

	/**
	 * 获取验证码
	 */
	public void getCode() {
		if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
				.getApplicationContext())) {
			ThreadPoolUtil.execute(new BookInfoCheckRunnable(mHandler,
					mDoctorHy, mHY));
		} else {
			ToastUtil.INSTANCE.showTextToast("网络未连接");
		}
	}

	@Override
	public void onClick(View v) {
		// tv_change_code requests a new image the same way onCreate does.
		switch (v.getId()) {
		case R.id.tv_change_code:
			if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
					.getApplicationContext())) {
				ThreadPoolUtil.execute(new BookInfoCheckRunnable(mHandler,
						mDoctorHy, mHY));
			} else {
				ToastUtil.INSTANCE.showTextToast("网络未连接");
			}
			break;
		case R.id.btn_submit:
			doSubmit();
			break;
		default:
			break;
		}

	}

}
