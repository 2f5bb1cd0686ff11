/*
 * Edits the current user's account details. The form is prefilled from the UserInfo passed in the
 * "userinfo" intent extra. A bottom popup picks the card type into yblx. "Get code" sends the
 * phone number through a UserInfoRunnable and starts a 60-second countdown on the button. "Save"
 * sends the form through a UserInfoRunnable built with the other constructor. Both requests first
 * need a network connection and a current user with a non-empty token; without a token the user is
 * sent to login. UserInfoHandler is built around this activity, and stopTimeCount and
 * onModifySuccess are the public methods it can use to report back.
 */
package com.jalvimex.nethospital.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.UserInfo;
import com.jalvimex.nethospital.common.handler.UserInfoHandler;
import com.jalvimex.nethospital.common.runnable.UserInfoRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

/**
 * Receives clicks from the add/remove icons, the type row, the code button and the save button.
 */
public class PersonalInfoAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText user_name,phone_authcode;
    private TextView user_sex,user_cardId;
    private ImageView user_ybk_add_img,user_ybk_reduce_img;
    private EditText user_phone, user_address;
    private Button  get_authcode,personal_save;
    private RelativeLayout layout_ybklx,layout_ybkkh;
    private Button btn_shengyb, btn_shiyb, btn_shimk, btn_nonb;
    private UserInfoHandler mHandler;
    private User user;
    private UserInfo userInfo;
    private TextView user_ybklx;
    private TextView user_ybkkh;
    /**
     * A code from 0 to 3 for the four card-type labels. It stays at the int default of 0 until it
     * is loaded from userInfo or picked in the popup, and modifyUserInfo sends it as-is.
     */
    private int yblx;
    /**
     * Created in onCreate before any click can reach getAuthCode or stopTimeCount, both of which
     * use it.
     */
    private TimeCount time;
    private PopupWindow remarkPopupWinsow;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initTopBarForLeft("账号信息");
        // Read once here; the token checks in getAuthCode and modifyUserInfo use this snapshot.
        user=HiApplcation.getInstance().getCurrentUser();
        // May be null, in which case initView fills nothing in and leaves the card rows at their
        // layout visibility.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        initView();
        mHandler = new UserInfoHandler(this);
        time = new TimeCount(60000, 1000);

    }

    private void initView() {
        layout_ybklx= (RelativeLayout) findViewById(R.id.layout_personal_ybklx);
        layout_ybkkh= (RelativeLayout) findViewById(R.id.layout_personal_ybkkh);

        user_name= (EditText) findViewById(R.id.personal_user_name);
        user_sex= (TextView) findViewById(R.id.personal_user_sex);
        user_cardId= (TextView) findViewById(R.id.personal_user_cardId);
        user_phone= (EditText) findViewById(R.id.personal_user_phone);
        phone_authcode= (EditText) findViewById(R.id.personal_phone_authcode);
        user_address= (EditText) findViewById(R.id.personal_user_address);
        get_authcode= (Button) findViewById(R.id.personal_get_authcode);
        personal_save= (Button) findViewById(R.id.personal_save);

        user_address= (EditText) findViewById(R.id.personal_user_address);
        user_ybklx= (TextView) findViewById(R.id.personal_user_ybklx);
        user_ybkkh= (EditText) findViewById(R.id.personal_user_ybkkh);
        user_ybk_add_img= (ImageView) findViewById(R.id.personal_user_ybk_add_img);
        user_ybk_reduce_img= (ImageView) findViewById(R.id.personal_user_ybk_reduce_img);

        user_name.setSelection(user_name.getText().length());
        user_ybk_add_img.setOnClickListener(this);
        user_ybk_reduce_img.setOnClickListener(this);
        get_authcode.setOnClickListener(this);
        personal_save.setOnClickListener(this);
        layout_ybklx.setOnClickListener(this);

        if(userInfo!=null){
            user_name.setText(userInfo.getPAT_NAME());
            user_sex.setText(userInfo.getPAT_SEX());
            user_cardId.setText(userInfo.getPAT_IDCODE());
            user_phone.setText(userInfo.getPAT_MPCODE());
            user_address.setText(userInfo.getLXDZ());
            // A non-empty type shows the remove icon and maps "0"–"3" to a label and yblx. For
            // example, "2" gives 市民卡 and yblx 2. Any other code leaves both the label text and
            // yblx untouched.
            if(StringUtil.isNotEmpty(userInfo.getYBKLX())){
                user_ybk_add_img.setVisibility(View.GONE);
                user_ybk_reduce_img.setVisibility(View.VISIBLE);

                if("0".equals(userInfo.getYBKLX())){
                    user_ybklx.setText("省医保");
                    yblx=0;
                }else if("1".equals(userInfo.getYBKLX())){
                    yblx=1;
                    user_ybklx.setText("市医保");
                }else if("2".equals(userInfo.getYBKLX())){
                    yblx=2;
                    user_ybklx.setText("市民卡");
                }else if("3".equals(userInfo.getYBKLX())){
                    yblx=3;
                    user_ybklx.setText("农保");
                }
                user_ybklx.setTextColor(getResources().getColor(R.color.black));

                user_ybkkh.setText(userInfo.getYBKH());
                user_ybkkh.setTextColor(getResources().getColor(R.color.black));
            }else{
                user_ybk_add_img.setVisibility(View.VISIBLE);
                user_ybk_reduce_img.setVisibility(View.GONE);
                layout_ybklx.setVisibility(View.GONE);
                layout_ybkkh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels the countdown and returns the button to its clickable state at once.
     */
    public void stopTimeCount() {
        time.cancel();
        setAuthCodeTextViewState(true);
    }

    /**
     * Only the finished state sets the label. The waiting state leaves the text to
     * TimeCount.onTick.
     */
    private void setAuthCodeTextViewState(boolean isFinished) {
        if (isFinished) {
            get_authcode.setText("获取验证码");
            get_authcode.setBackgroundResource(R.drawable.corner_register_getcode);
            get_authcode.setClickable(true);
        } else {
            get_authcode.setClickable(false);
            get_authcode.setBackgroundResource(R.drawable.corner_register_btn_getcode_wait);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.personal_get_authcode:
                getAuthCode();
                break;

            case R.id.personal_user_ybk_add_img:
                user_ybk_add_img.setVisibility(View.GONE);
                layout_ybklx.setVisibility(View.VISIBLE);
                layout_ybkkh.setVisibility(View.VISIBLE);
                break;
            // Clears the card number, but yblx keeps its last value.
            case R.id.personal_user_ybk_reduce_img:
                user_ybk_reduce_img.setVisibility(View.GONE);
                layout_ybklx.setVisibility(View.GONE);
                layout_ybkkh.setVisibility(View.GONE);
                user_ybkkh.setText("");
                break;

            case R.id.layout_personal_ybklx:
                getRemarkPopupWinsow();
                break;
            case R.id.personal_save:

                modifyUserInfo();
                break;
        }
    }


    /**
     * Works as a toggle: a visible popup is closed and dropped, otherwise a fresh one is built and
     * shown.
     */
    private void getRemarkPopupWinsow() {
        if (remarkPopupWinsow != null && remarkPopupWinsow.isShowing()) {
            remarkPopupWinsow.dismiss();
            remarkPopupWinsow = null;
        } else {
            initRemarkPopuptWindow();
        }
    }

    protected void initRemarkPopuptWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupWindow_view = layoutInflater.inflate(
                R.layout.pop_remark_select_bottom, null, false);
        // Focusable and full-screen, so touches outside the option buttons land on
        // popupWindow_view.
        remarkPopupWinsow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        Button usercard_remark_cancel = (Button) popupWindow_view
                .findViewById(R.id.btn_select_cancel);
        usercard_remark_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remarkPopupWinsow != null && remarkPopupWinsow.isShowing()) {
                    remarkPopupWinsow.dismiss();
                    remarkPopupWinsow = null;
                }
            }
        });

        // Each option button sets yblx and the matching label in the same pairs initView uses,
        // then closes the popup.
        btn_shengyb = (Button) popupWindow_view
                .findViewById(R.id.btn_select_shengyb);
        btn_shengyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yblx=0;
                user_ybklx.setText("省医保");
                user_ybklx.setTextColor(getResources().getColor(R.color.black));
                popWindowDismiss();
            }
        });
        btn_shiyb = (Button) popupWindow_view
                .findViewById(R.id.btn_select_shiyb);
        btn_shiyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yblx=1;
                user_ybklx.setText("市医保");
                user_ybklx.setTextColor(getResources().getColor(R.color.black));
                popWindowDismiss();
            }
        });
        btn_shimk = (Button) popupWindow_view
                .findViewById(R.id.btn_select_shimk);
        btn_shimk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yblx=2;
                user_ybklx.setText("市民卡");
                user_ybklx.setTextColor(getResources().getColor(R.color.black));
                popWindowDismiss();
            }
        });

        btn_nonb = (Button) popupWindow_view.findViewById(R.id.btn_select_nonb);
        btn_nonb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yblx=3;
                user_ybklx.setText("农保");
                user_ybklx.setTextColor(getResources().getColor(R.color.black));
                popWindowDismiss();
            }
        });
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch carry on to the buttons. The field is not cleared
                // here, but the next toggle sees isShowing false and builds a new window.
                if (remarkPopupWinsow != null && remarkPopupWinsow.isShowing()) {
                    remarkPopupWinsow.dismiss();

                }
                return false;
            }
        });
        // Anchored to the bottom edge of the screen.
        remarkPopupWinsow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
    }

    private void popWindowDismiss() {
        if (remarkPopupWinsow != null && remarkPopupWinsow.isShowing()) {
            remarkPopupWinsow.dismiss();
            remarkPopupWinsow = null;
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
                .getApplicationContext())) {
            // Checks run in this order: network, token, non-empty trimmed phone. Only when all
            // pass do the countdown and the request start.
            if (user != null && StringUtil.isNotEmpty(user.getTOKEN())) {
                String phone=user_phone.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.INSTANCE.showTextToast("手机号码不能为空");
                } else {
                    // Started before the request is sent, so the button is disabled at once.
                    // CountDownTimer ticks immediately on start, which shows "60s后重新获取" right
                    // away.
                    time.start();
                    ThreadPoolUtil.execute(new UserInfoRunnable(mHandler, phone,
                            user.getTOKEN()));

                }
            }else{
                RespStateUtil.toLogin(this);
            }
        }else{
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }

    /**
     * 修改用户信息
     */
    private void modifyUserInfo() {
        if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance()
                .getApplicationContext())) {
            if (user != null && StringUtil.isNotEmpty(user.getTOKEN())) {
                // Sends the token, then the trimmed name, yblx, card number, phone, address and
                // verification code. Apart from the network and token checks, nothing is validated
                // here.
                ThreadPoolUtil.execute(new UserInfoRunnable(mHandler, user.getTOKEN(), user_name.getText().toString().trim(), yblx, user_ybkkh.getText().toString().trim(),
                        user_phone.getText().toString().trim(), user_address.getText().toString().trim(), phone_authcode.getText().toString().trim()));
            }else{
                RespStateUtil.toLogin(this);
            }
        }else{
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }

    /**
     * Closes this screen through AppManager.
     */
    public void onModifySuccess() {
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * A non-static inner class, because its callbacks change get_authcode.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setAuthCodeTextViewState(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setAuthCodeTextViewState(false);
            get_authcode.setTextColor(getResources().getColor(R.color.gray));
            // Integer division floors the seconds. For example, 45999 ms left shows "45s后重新获取".
            get_authcode.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }


}
