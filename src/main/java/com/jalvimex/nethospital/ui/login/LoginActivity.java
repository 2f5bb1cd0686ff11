/*
 * Signs the user in with an ID card number and password. login checks the network, validates both
 * fields, shows a loading dialog and runs LoginRunnable with LoginHandler on a pooled thread.
 * Results are expected through the public dismissLoading and onLoginSuccess, which this class does
 * not call itself. onLoginSuccess posts a login-success event on the default EventBus tagged with
 * the caller's "source" extra, then finishes this screen. The links open password recovery or
 * registration.
 */
package com.jalvimex.nethospital.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.event.EventCenter;
import com.jalvimex.nethospital.common.handler.LoginHandler;
import com.jalvimex.nethospital.common.runnable.LoginRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.IdcardValidator;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_cnid,et_password;
    private TextView tv_find,tv_register;
    private Button btn_login;

    private Dialog mLoading;
    private LoginHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();

        mHandler = new LoginHandler(this);

    }

    private void initView() {
        initTopBarForLeft("登录");
        et_cnid = (EditText)findViewById(R.id.login_et_cnid);
        et_password = (EditText)findViewById(R.id.login_et_password);
        btn_login = (Button) findViewById(R.id.login_btn_login);
        tv_register = (TextView)findViewById(R.id.login_tv_register);
        tv_find = (TextView)findViewById(R.id.login_tv_find);

        btn_login.setOnClickListener(this);
        tv_find.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        TextView tv_version = (TextView)findViewById(R.id.tv_version);
        tv_version.setText("版本号 2.0.6");

    }

    private void login(String cnid,String pwd){

        // The network is checked before any field, using the application context, so no field
        // messages appear while offline.
        if(NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())){
            // The && short-circuits, so the password is only checked, and its toast only shown,
            // once the ID number passes.
            if(checkPhoneFormat(cnid)&&checkPasswordFormat(pwd)){
                showLoading();
                ThreadPoolUtil.execute(new LoginRunnable(mHandler,cnid,pwd));
            }
        }else {
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }
    /**
     * The value is validated as an ID card number despite the parameter name. An empty value
     * returns false with no toast, so an empty ID field makes login do nothing visible.
     */
    private boolean checkPhoneFormat(String phone){
        boolean flag=false;
        IdcardValidator i = new IdcardValidator();
        if(StringUtil.isNotEmpty(phone)){
            if(i.isValidatedAllIdcard(phone)){
                flag=true;
            }else{
                ToastUtil.INSTANCE.showTextToast("身份证格式不正确");
            }
        }
        return flag;
    }
    private boolean checkPasswordFormat(String pwd){
        boolean flag=false;
        if(StringUtil.isEmpty(pwd)){
            ToastUtil.INSTANCE.showTextToast("请输入密码");
        }else{
            flag=true;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_tv_find:
                Intent findIntent = new Intent(LoginActivity.this, FindPwdFirstActivity.class);
                startActivity(findIntent);
                break;
            case R.id.login_btn_login:
                login(et_cnid.getText().toString().trim(),et_password.getText().toString().trim());
                break;
            case R.id.login_tv_register:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterFirstActivity.class);
                startActivity(registerIntent);
                break;
            default:
                break;
        }
    }

    private void showLoading(){
        if(mLoading==null){
            // The message is set only when the dialog is first created; later logins reuse the
            // same dialog.
            mLoading = ProgressDialogUtil.createLoadingDialog(this,"正在登录，请稍后",null);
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

    public void onLoginSuccess() {
        // Appending an empty string turns a missing extra into the text "null", so the event
        // always carries a non-null string.
        String source = getIntent().getStringExtra("source") + "";
        Log.e("test", "onLoginSuccess source: " + source);
        // The event carries the login-success code and the source string, so a receiver can tell
        // which screen asked for the login.
        EventBus.getDefault().post(new EventCenter(Constants.LOGIN_SUCCESS_EVENT_CODE, "", source));
        AppManager.getAppManager().finishActivity(this);
    }
}
