/*
 * Collects the old password and two copies of a new one, checks them on the UI thread, and then
 * hands a ModifyPwdRunnable to the thread pool. The runnable gets the handler, the current user's
 * token and MD5Support hashes of the old and new passwords. The handler is built with this
 * activity. onModifySuccess is public and logs the user out: it drops the in-memory user and
 * stored preferences, then opens the login screen.
 */
package com.jalvimex.nethospital.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.ModifyPwdHandler;
import com.jalvimex.nethospital.common.runnable.ModifyPwdRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;

/**
 * 功能描述：[修改密码页面]
 */

public class UserModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private ModifyPwdHandler mHandler;
    private EditText origin_pwd, et_pwd1, et_pwd2; //原密码、新密码、确认密码
    private Button btn_next;//下一步按钮
    private TextView tv_tips;//提示文字
    /**
     * Stays null when no user is logged in at creation; it is then passed to the runnable as null.
     */
    private String token; //用户token

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initTopBarForLeft("修改密码");
        initView();
        initToken();
        // The handler must exist before any click reaches modifyPwd, because it is handed to each
        // runnable created there.
        mHandler = new ModifyPwdHandler(this);
    }

    /**
     * Read once in onCreate, so a user set after this activity starts is not picked up.
     */
    private void initToken() {
        User user = HiApplcation.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getTOKEN();
        }
    }

    private void initView() {
        origin_pwd = (EditText) findViewById(R.id.userinfo_origin_pwd);
        et_pwd1 = (EditText) findViewById(R.id.userinfo_et_password1);
        et_pwd2 = (EditText) findViewById(R.id.userinfo_et_password2);
        btn_next = (Button) findViewById(R.id.userinfo_btn_next);
        tv_tips = (TextView) findViewById(R.id.userinfo_tv_tips);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfo_btn_next:
                // Inputs are trimmed, so an entry of only spaces counts as empty and outer spaces
                // never become part of a password.
                modifyPwd(origin_pwd.getText().toString().trim(),
                        et_pwd1.getText().toString().trim(),
                        et_pwd2.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPwd(String origin, String pwd1, String pwd2) {
        // Checks run in order and return at the first failure, so only one toast shows per tap;
        // the two new-password fields share the same messages.
        if (StringUtil.isEmpty(origin)) {
            ToastUtil.INSTANCE.showTextToast("原密码不能为空");
            return;
        }
        if (StringUtil.isEmpty(pwd1)) {
            ToastUtil.INSTANCE.showTextToast("新密码不能为空");
            return;
        }
        if (StringUtil.isEmpty(pwd2)) {
            ToastUtil.INSTANCE.showTextToast("新密码不能为空");
            return;
        }
        // Only the minimum length is checked here; a 5-character entry stops with the length
        // toast.
        if (pwd1.length() < 6) {
            ToastUtil.INSTANCE.showTextToast("请输入6~20位长度密码");
            return;
        }
        if (pwd2.length() < 6) {
            ToastUtil.INSTANCE.showTextToast("请输入6~20位长度密码");
            return;
        }

        // Offline state is checked only after all local checks pass, so no request is built when
        // there is no network.
        if (checkFormat(pwd1, pwd2)) {
            if (NetWorkUtil.isNetworkAvailable(UserModifyPwdActivity.this)) {
                // Both passwords are hashed before they reach the runnable, and the work runs on a
                // pool thread rather than the UI thread.
                ModifyPwdRunnable runnable = new ModifyPwdRunnable(mHandler, token,
                        MD5Support.MD5(origin), MD5Support.md5(pwd1));
                ThreadPoolUtil.execute(runnable);
            } else {
                ToastUtil.INSTANCE.showTextToast("网络未连接");
            }
        }
    }

    /**
     * 检查两次输入的新密码是否一致
     */
    private boolean checkFormat(String pwd1, String pwd2) {
        // True only for an exact string match. A match hides tv_tips; a mismatch shows a toast and
        // leaves tv_tips as it was.
        boolean result = true;
        if (pwd1.equals(pwd2)) {
            tv_tips.setVisibility(View.INVISIBLE);
        } else {
            result = false;
            ToastUtil.INSTANCE.showTextToast("两次密码输入不一致");
        }
        return result;
    }

    /**
     * The in-memory user is cleared and every shared-preferences key is removed before the login
     * screen opens, so the old token is not reused.
     */
    public void onModifySuccess() {
        HiApplcation.getInstance().setUser(null);
        SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
        AppManager.getAppManager().finishActivity(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
