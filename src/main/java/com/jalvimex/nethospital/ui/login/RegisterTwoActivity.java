/*
 * Second registration step. It takes the name, phone, ID card, code and two time values passed
 * from RegisterFirstActivity, asks for a password twice, and submits everything through a
 * RegisterTwoRunnable on the thread pool. The passed values are copied from the Intent into fields
 * in onCreate. They are also written to and read back from the instance-state bundle under the
 * same keys. A loading dialog is shown before submission. dismissLoading and onRegisterSuccess are
 * public and are not called within this class; the latter finishes both this activity and
 * RegisterFirstActivity.
 */
package com.jalvimex.nethospital.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.handler.RegisterTwoHandler;
import com.jalvimex.nethospital.common.runnable.RegisterTwoRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

/**
 * 注册第二步
 * 设置密码
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_next;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private TextView tv_tips;
    private String mPhone;
    private String mCnid;
    private String mName;
    private String mCode;
    private String mShixsj;
    private String mShengxsj;
    /**
     * Created in initData with this activity and passed into every RegisterTwoRunnable; set to
     * null in onDestroy.
     */
    private RegisterTwoHandler mHandler;
    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);
        initTopBarForLeft("设置密码");
        initView();
        initData();
    }

    private void initView() {
        et_pwd1 = (EditText) findViewById(R.id.register2_et_password1);
        et_pwd2 = (EditText) findViewById(R.id.register2_et_password2);
        btn_next = (Button) findViewById(R.id.register2_btn_next);
        tv_tips = (TextView) findViewById(R.id.register2_tv_tips);
        btn_next.setOnClickListener(this);
    }

    private void initData() {
        mHandler = new RegisterTwoHandler(this);
        Intent intent = getIntent();
        // When there is no Intent, all six fields stay null and are submitted as null.
        if (intent != null) {
            mPhone = intent.getStringExtra("phone");
            mCnid = intent.getStringExtra("cnid");
            mName = intent.getStringExtra("name");
            mCode = intent.getStringExtra("code");
            mShixsj = intent.getStringExtra("shixsj");
            mShengxsj = intent.getStringExtra("shengxsj");
        }
    }

    private void doNext(String pwd1, String pwd2) {
        if (checkFormat(pwd1, pwd2)) {
            // Both password checks must pass before connectivity is tested; without a network, no
            // dialog is shown and nothing is queued.
            if (NetWorkUtil.isNetworkAvailable(this)) {
                showLoading();
                ThreadPoolUtil.execute(new RegisterTwoRunnable(mHandler,pwd1, mName,
                        mPhone, mCnid, mCode, mShengxsj, mShixsj));
            } else {
                ToastUtil.INSTANCE.showTextToast("网络未连接");
            }
        }
    }

    private void showLoading() {
        // Reuses the single dialog and skips show() when it is already visible, so repeated
        // presses do not stack dialogs.
        if (mLoading == null) {
            mLoading = ProgressDialogUtil.createLoadingDialog(this, null, null);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * Closes this screen and the first registration screen through AppManager, so neither stays on
     * the back stack after success.
     */
    public void onRegisterSuccess() {
        ToastUtil.INSTANCE.showImageAndTextToast(" 实名注册成功！");
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(RegisterFirstActivity.class);
    }

    private Boolean check(String pwd) {
        // Accepts lengths 6 through 18 inclusive: 5 characters fails and 18 passes, while 19
        // fails.
        if (pwd.length() > 5 && pwd.length() < 19) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Each password is length-checked before they are compared, so two equal but too-short
     * passwords get the length toast, not the mismatch toast.
     */
    private boolean checkFormat(String pwd1, String pwd2) {
        if (check(pwd1) && check(pwd2)) {
            if (pwd1.equals(pwd2)) {
                return true;
            } else {
                ToastUtil.INSTANCE.showTextToast("两次输入密码不一致，请重新输入");
            }
        } else {
            ToastUtil.INSTANCE.showTextToast("请输入6~20位的数字或字母");
        }
        return false;
    }

    /**
     * Saves the six forwarded values under the same keys the Intent used, so they survive the
     * activity being recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name",mName);
        outState.putString("phone",mPhone);
        outState.putString("cnid",mCnid);
        outState.putString("code",mCode);
        outState.putString("shixsj",mShixsj);
        outState.putString("shengxsj",mShengxsj);
    }

    /**
     * Runs after onCreate, so values restored from the bundle replace the ones initData read from
     * the Intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mName = savedInstanceState.getString("name");
        mPhone = savedInstanceState.getString("phone");
        mCnid = savedInstanceState.getString("cnid");
        mCode = savedInstanceState.getString("code");
        mShixsj = savedInstanceState.getString("shixsj");
        mShengxsj = savedInstanceState.getString("shengxsj");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register2_btn_next:
                // Both inputs are trimmed first, so leading and trailing spaces count toward
                // neither the length check nor the equality check.
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                doNext(pwd1, pwd2);
                break;
        }
    }
}
