/*
 * Runs the second step of password recovery, showing the ID number and phone passed from
 * FindPwdFirstActivity. Requesting a verification code starts a 60-second countdown that locks the
 * code button. Submitting validates the code and the new password pair, then runs
 * FindPwdTwoRunnable with FindPwdTwoHandler on a pooled thread. The shared TimeCount field is
 * started by getCode, cancelled by stopTimeCount and onDestroy, and drives the button through
 * setAuthCodeTextViewState. On success, onResetSuccess closes both recovery screens.
 */
package com.jalvimex.nethospital.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.handler.FindPwdTwoHandler;
import com.jalvimex.nethospital.common.runnable.FindPwdTwoRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

public class FindPwdTwoActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_pwd1,et_pwd2,et_code;
    private Button btn_next,btn_code;
    private TextView tv_cnid,tv_phone;
    private String mCnid,mPhone;
    private TimeCount time;
    private Dialog mLoading;
    private FindPwdTwoHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_two);

        // These extras are the ones FindPwdFirstActivity.onGetPhoneSuccess puts on the intent, and
        // they are only displayed by initData.
        mPhone = getIntent().getStringExtra("phone");
        mCnid = getIntent().getStringExtra("cnid");

        initView();
        initData();

        // 60000 ms in 1000 ms ticks gives a countdown of about 60 seconds. It is built here, so it
        // exists before any click reaches getCode and before onDestroy cancels it.
        time = new TimeCount(60000, 1000);
        mHandler = new FindPwdTwoHandler(this);
    }

    private void initView(){
        et_pwd1 = (EditText)findViewById(R.id.et_password1);
        et_pwd2 = (EditText)findViewById(R.id.et_password2);
        et_code = (EditText)findViewById(R.id.et_code);
        btn_next = (Button)findViewById(R.id.btn_submit);
        tv_cnid = (TextView)findViewById(R.id.tv_user_cnid);
        tv_phone = (TextView)findViewById(R.id.tv_user_phone);
        btn_code = (Button)findViewById(R.id.btn_getcode);

        initTopBarForLeft("设置密码");

        btn_next.setOnClickListener(this);
        btn_code.setOnClickListener(this);
    }
    private void initData(){
        tv_cnid.setText(mCnid);
        tv_phone.setText(mPhone);
    }

    private void getCode(){
        if(NetWorkUtil.isNetworkAvailable(this)){
            // The countdown starts before the request is queued, so the button stays locked even
            // if the request fails; stopTimeCount is the public way to unlock it early.
            time.start();
            ThreadPoolUtil.execute(new FindPwdTwoRunnable(mHandler));
        }else {
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }
    /**
     * Checks stop at the first failure: empty code first, then the length check on both passwords,
     * then checkFormat for equality, and the network last.
     */
    private void doNext(String pwd1,String pwd2,String code){
        if (StringUtil.isEmpty(code)){
            ToastUtil.INSTANCE.showTextToast("请先输入验证码");
        }else if(!check(pwd1)||!check(pwd2)){
            ToastUtil.INSTANCE.showTextToast("请输入6~20位的数字或字母");
        }else if(checkFormat(pwd1,pwd2)){
                if(NetWorkUtil.isNetworkAvailable(this)){//验证网络
                    showLoading();
                    ThreadPoolUtil.execute(new FindPwdTwoRunnable(mHandler,code,pwd1));
                }else{
                    ToastUtil.INSTANCE.showTextToast("网络未连接");
                }
        }
    }
    private Boolean check(String pwd){
        // Accepts lengths 6 through 18 inclusive, so a 5-character or a 19-character password
        // returns false.
        return pwd.length()>5&&pwd.length()<19?true:false;
    }
    private void showLoading(){
        if(mLoading==null){
            mLoading = ProgressDialogUtil.createLoadingDialog(this,null,null);
        }
        if(!mLoading.isShowing()){
            mLoading.show();
        }
    }
    public void dismissLoading(){
        if(mLoading!=null&&mLoading.isShowing()){
            mLoading.dismiss();
        }
    }

    public void onResetSuccess() {
        ToastUtil.INSTANCE.showTextToast("密码重置成功，请用新密码登录");
        // Finishes this activity and then FindPwdFirstActivity, so neither recovery screen stays
        // open after a reset.
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(FindPwdFirstActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to btn_code after the activity is destroyed.
        time.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                doNext(pwd1,pwd2,code);
                break;
            case R.id.btn_getcode:
                getCode();
                break;
            default:
                break;
        }
    }
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            setAuthCodeTextViewState(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick re-disables the button. Integer division truncates, so with 59400 ms left
            // the label reads 59s.
            setAuthCodeTextViewState(false);
            btn_code.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }
    public void stopTimeCount() {
        time.cancel();
        setAuthCodeTextViewState(true);
    }
    /**
     * true restores the default label and background and makes the button clickable again. false
     * locks the button and sets the waiting background, leaving the label for onTick to write.
     */
    private void setAuthCodeTextViewState(boolean isFinished) {
        if (isFinished) {
            btn_code.setText("获取验证码");
            btn_code.setBackgroundResource(R.drawable.corner_register_getcode);
            btn_code.setClickable(true);
        } else {
            btn_code.setClickable(false);
            btn_code.setBackgroundResource(R.drawable.corner_register_btn_getcode_wait);
        }
    }

    /**
     * Uses exact string equality; a mismatch shows a toast and returns false.
     */
    private boolean checkFormat(String pwd1,String pwd2){
        boolean flag=false;
        if(!pwd1.equals(pwd2)){
            ToastUtil.INSTANCE.showTextToast("两次输入密码不一致，请重新输入");
        }else {
            flag=true;
        }
        return flag;
    }
}
