/*
 * Shows the settings screen: the signed-in user's masked ID code, the app version, and rows for
 * personal info, password change, an about page, an update check, image cache clearing and logout.
 * Personal info and logout run a MeFragmentRunnable on the thread pool with mHandler, which is
 * built with this activity. This activity implements MeFragmentCallBack, and the callback methods
 * below open the personal info screen, finish after logout, or react to a query status. The user
 * is read from the application in onCreate, and read again only when a query returns status 200.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.callback.MeFragmentCallBack;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.UserInfo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.event.EventCenter;
import com.jalvimex.nethospital.common.handler.CheckUpdateHandler;
import com.jalvimex.nethospital.common.handler.MeFragmentHandler;
import com.jalvimex.nethospital.common.runnable.CheckUpdateRunnable;
import com.jalvimex.nethospital.common.runnable.MeFragmentRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.me.PersonalInfoAddActivity;
import com.jalvimex.nethospital.ui.me.UserModifyPwdActivity;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener, MeFragmentCallBack {
    private RelativeLayout relative_personal_selfinfo;// 个人信息
    private RelativeLayout relative_personal_changepassword;// 修改密码
    private RelativeLayout relative_personal_clean;
    private RelativeLayout relative_personal_about;
    private RelativeLayout relative_personal_gengxin;
    private TextView text_versioncode;

    private Button personalExit;
    private TextView et_selfinfo;
    private MeFragmentHandler mHandler;
    /**
     * Read once in onCreate and may be null when nobody is signed in; setdata, onClick, logout and
     * getUserInfo all check for that.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTopBarForLeft("设置");
        // init must run before setdata, which writes into et_selfinfo found there.
        init();
        // The handler is built before any row can be clicked, since logout and getUserInfo hand it
        // to their runnables.
        mHandler = new MeFragmentHandler(this, "");
        user = HiApplcation.getInstance().getCurrentUser();
        setdata();
    }

    private void setdata() {
        if (user != null) {
            // Masks the ID code: the "" prefix turns it into a string, then characters 6 to 13
            // become eight asterisks. An 18-character code keeps its first six and last four
            // characters visible. StringBuffer.replace clamps an end past the length, so a
            // 10-character code keeps its first six and ends in the asterisks. The code needs at
            // least six characters.
            String str = "" + user.getPAT_IDCODE();
            StringBuffer stringBuffer = new StringBuffer(str);
            stringBuffer.replace(6, 14, "********");
            et_selfinfo.setText("" + stringBuffer.toString() + "");
        }
    }

    private void init() {
        relative_personal_selfinfo = (RelativeLayout) findViewById(R.id.relative_personal_selfinfo);
        relative_personal_changepassword = (RelativeLayout) findViewById(R.id.relative_personal_changepassword);
        relative_personal_about = (RelativeLayout) findViewById(R.id.relative_personal_about);
        relative_personal_gengxin = (RelativeLayout) findViewById(R.id.relative_personal_gengxin);
        relative_personal_clean = (RelativeLayout) findViewById(R.id.relative_personal_clean);
        personalExit = (Button) findViewById(R.id.personal_exit);
        relative_personal_selfinfo.setOnClickListener(this);
        relative_personal_changepassword.setOnClickListener(this);
        relative_personal_clean.setOnClickListener(this);
        text_versioncode = (TextView) findViewById(R.id.text_versioncode);
        relative_personal_about.setOnClickListener(this);
        relative_personal_gengxin.setOnClickListener(this);
        personalExit.setOnClickListener(this);
        et_selfinfo = (TextView) findViewById(R.id.et_selfinfo);
        text_versioncode.setText("当前版本   " + getVersion());
    }
    /**
     * Returns this package's versionName from the package manager; on any exception it prints the
     * trace and returns a fixed fallback text instead.
     */
    public String getVersion() {
        String VersionName = null;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            VersionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            VersionName = "找不到";
        }
        return VersionName;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_personal_selfinfo:
                // Passes the token, or null without a user; getUserInfo itself does nothing unless
                // the user has a non-empty token.
                getUserInfo(user != null ? user.getTOKEN() : null);
                break;
            case R.id.relative_personal_changepassword:
                Intent intent = new Intent(this, UserModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_personal_about:
                // The about page opens in WebViewActivity with the page address and the title as
                // extras.
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", "http://m.nethospital.example/app_client/about.html");
                intent1.putExtra("title", "关于我们");
                startActivity(intent1);
                break;
            case R.id.relative_personal_gengxin:
                check();
                break;
            case R.id.relative_personal_clean:
                ImageLoader.getInstance().clearDiskCache();// 清除该现有图片的磁盘缓存
                ImageLoader.getInstance().clearMemoryCache();// 清除内存缓存
                // The toast appears right after both clear calls return.
                ToastUtil.INSTANCE.showTextToast("图片缓存清除成功");
                break;
            case R.id.personal_exit:
                logout();
                break;
            default:
                break;
        }
    }

    public void check() {
        CheckUpdateHandler handler = new CheckUpdateHandler(this);
        // Runs the update check off the main thread; the runnable gets this app's current version
        // code and reports to a CheckUpdateHandler bound to this activity.
        CheckUpdateRunnable checkRunnable = new CheckUpdateRunnable(CheckUpdateRunnable.getVersionCode(this), handler, true, CheckUpdateRunnable.CheckUpdateEnum.CHECK);
        ThreadPoolUtil.execute(checkRunnable);
    }

    private void logout() {
        // Without a network only a toast is shown. With one, a user with a token gets the
        // two-argument MeFragmentRunnable for logout; without a token the app goes straight to
        // login through RespStateUtil.
        if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            if (user != null && StringUtil.isNotEmpty(user.getTOKEN())) {
                ThreadPoolUtil.execute(new MeFragmentRunnable(mHandler, user.getTOKEN()));
            } else {
                RespStateUtil.toLogin(this);
            }
        } else {
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }

    public void getUserInfo(String token) {
        // The stored user's token is checked but the token argument is sent; from onClick and from
        // the 200 branch both are the same value. The three-argument runnable also carries the
        // patient name. With a network but no token nothing happens.
        if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
            if (user != null && StringUtil.isNotEmpty(user.getTOKEN())) {
                ThreadPoolUtil.execute(new MeFragmentRunnable(mHandler, token, user.getPAT_NAME()));
            }
        } else {
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }

    @Override
    public void onLogoutSuccess() {
        // MainActivity is opened before this activity is finished through AppManager. The event is
        // posted sticky, so EventBus keeps it and delivers it to subscribers that register later
        // too.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AppManager.getAppManager().finishActivity(this);
        EventBus.getDefault().postSticky(new EventCenter(Constants.LOGOUT_SUCCESS_EVENT_CODE, "", ""));
    }

    @Override
    public void onUserInfoSuccess(UserInfo userInfo) {
        // Hands the received UserInfo to PersonalInfoAddActivity under the "userinfo" key.
        Intent intent = new Intent(this, PersonalInfoAddActivity.class);
        intent.putExtra("userinfo", userInfo);
        startActivity(intent);
    }

    @Override
    public void doResultForQuery(int resultStatus) {
        // 200 reloads the user from the application and retries getUserInfo with its token; 407
        // ends the session; any other status is ignored.
        switch (resultStatus) {
            case 200:
                user = HiApplcation.getInstance().getCurrentUser();
                getUserInfo(user.getTOKEN());
                break;
            case 407:
                stopRefreshText("", false);
                ToastUtil.INSTANCE.showTextToast("登录超时，请重新登录");
                // 登录超时，清除本地用户信息
                AppManager.getAppManager().finishActivity(this);
                HiApplcation.getInstance().setUser(null);
                // Both the in-memory user and every stored preference key are removed before
                // LoginActivity starts.
                SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeAllKey();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }
}
