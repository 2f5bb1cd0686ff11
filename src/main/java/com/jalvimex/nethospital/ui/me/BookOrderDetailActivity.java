/*
 * Shows one booking order, passed in as the serializable "order" extra, along with the current
 * user's name, ID number and phone. onCreate reads the order and the user, initView binds the
 * views, and initData fills them in. Without an order the screen shows a toast and closes.
 * getStateStr turns the order's two status codes into a label, and getDayString turns a weekday
 * number into its Chinese name.
 */
package com.jalvimex.nethospital.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_doctor_name;
    private TextView tv_state;
    private TextView tv_hy_password;
    private TextView tv_doctor_level;
    private TextView tv_hospital_name;
    private TextView tv_office_name;
    private TextView tv_date;
    private TextView tv_day;
    private TextView tv_time;
    private TextView tv_hy_num;
    private TextView tv_ghf;
    private TextView tv_user_name;
    private TextView tv_phone;
    private TextView tv_cnid;


    /**
     * Set once in onCreate from the intent and read in initData.
     */
    private BookOrder mOrder;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order_detail);
        mOrder = (BookOrder) getIntent().getSerializableExtra("order");
        mUser = HiApplcation.getInstance().getCurrentUser();
        initView();
        initData();
    }

    private void initView() {
        initTopBarForLeft("订单详情");
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_hy_password = (TextView) findViewById(R.id.tv_qh_password);
        tv_doctor_level = (TextView) findViewById(R.id.tv_doctor_level);
        tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
        tv_office_name = (TextView) findViewById(R.id.tv_office_name);
        tv_date = (TextView) findViewById(R.id.tv_jzsj_date);
        tv_day = (TextView) findViewById(R.id.tv_jzsj_day);
        tv_time = (TextView) findViewById(R.id.tv_jzsj_time);
        tv_hy_num = (TextView) findViewById(R.id.tv_hy_num);
        tv_ghf = (TextView) findViewById(R.id.tv_ghf);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_cnid = (TextView) findViewById(R.id.tv_user_cnid);
    }

    private void initData() {
        if (mOrder == null) {
            ToastUtil.INSTANCE.showTextToast("数据加载出错");
            AppManager.getAppManager().finishActivity();
            return;
        }
        // An order with an empty doctor name is shown with a general-ticket label instead.
        if (StringUtil.isNotEmpty(mOrder.getYsxm())) {
            tv_doctor_name.setText(mOrder.getYsxm());
        } else {
            tv_doctor_name.setText("普通号");
        }
        tv_doctor_level.setText("");//无医生职称
        tv_state.setText(getStateStr(mOrder.getDdzt(), mOrder.getQhzt()));
        tv_hy_password.setText(mOrder.getQhmm());
        // The visit date arrives as yyyyMMdd and the time as HHmm. Both are parsed and then
        // reformatted, so a time of "0930" is shown as "09:30".
        Date nyrDate = TimeUtil.stringToDate(mOrder.getJzrq(), "yyyyMMdd");
        Date timeDate = TimeUtil.stringToDate(mOrder.getHysj(), "HHmm");
        SimpleDateFormat nyrFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        String nyrString = nyrFormatter.format(nyrDate);
        String timeString = timeFormatter.format(timeDate);
        // Date.getDay counts weekdays from 0 for Sunday to 6 for Saturday, which is the range that
        // getDayString maps.
        String day = getDayString(nyrDate.getDay());

        tv_date.setText(nyrString);
        tv_day.setText(day);
        tv_time.setText(timeString);
        tv_hy_num.setText(mOrder.getYyxh());
        // Concatenating "" passes a String to setText. If the fee were an int passed directly,
        // setText would take the resource-id overload instead.
        tv_ghf.setText(mOrder.getGhf() + "");

        // With an empty hospital name, the view keeps whatever text the layout gave it.
        if (StringUtil.isNotEmpty(mOrder.getYymc())) {
            tv_hospital_name.setText(mOrder.getYymc());
        }
        tv_office_name.setText(mOrder.getKsmc());
        // mUser is not checked for null, so these lines need getCurrentUser to return a user.
        tv_user_name.setText(mUser.getPAT_NAME());
        tv_cnid.setText(mUser.getPAT_IDCODE());
        tv_phone.setText(mUser.getPAT_MPCODE());
    }

    /**
     * ddzt selects the state, and qhzt matters only when ddzt is 0. In that case qhzt 0 gives
     * booked, 2 gives visited, and any other value gives expired. For example, ddzt 3 with any
     * qhzt gives "已退号". Codes outside 0 to 4 give an empty string.
     */
    private String getStateStr(int ddzt, int qhzt) {
        String s;
        switch (ddzt) {
            case 0:
                s = qhzt == 0 ? "预约成功" : qhzt == 2 ? "已就诊" : "已过期";
                break;
            case 1:
                s = "已锁定";
                break;
            case 2:
                s = "预约失败";
                break;
            case 3:
                s = "已退号";
                break;
            case 4:
                s = "已停诊";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Any value outside 0 to 6 gives an empty string.
     */
    private String getDayString(int day) {
        String s;
        switch (day) {
            case 0:
                s = "周日";
                break;
            case 1:
                s = "周一";
                break;
            case 2:
                s = "周二";
                break;
            case 3:
                s = "周三";
                break;
            case 4:
                s = "周四";
                break;
            case 5:
                s = "周五";
                break;
            case 6:
                s = "周六";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }


    @Override
    public void onClick(View v) {

    }
}
