/*
 * Handles logout and user-info replies for a MeFragmentCallBack, which is held weakly. LOGOUT
 * reports success without looking at the state. For USERINFO, state 200 passes the deserialized
 * UserInfo on. State 201 instead starts a background login with the current user's stored id code
 * and password. Its reply goes to a MeFragmentLoginHandler built with the same callback and
 * source; the source string is only handed through to it.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.callback.MeFragmentCallBack;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.UserInfo;
import com.jalvimex.nethospital.common.runnable.MeFragmentLoginRunnable;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;

import java.lang.ref.WeakReference;

public class MeFragmentHandler extends Handler {

    public final int LOGOUT = 0x01;
    private WeakReference<MeFragmentCallBack> mWeakReference;

    public final int USERINFO = 2;
    private String source;

    public MeFragmentHandler(MeFragmentCallBack meFragmentCallBack, String source) {
        this.mWeakReference = new WeakReference<>(meFragmentCallBack);
        this.source = source;
    }

    @Override
    public void handleMessage(Message msg) {
        MeFragmentCallBack meFragmentCallBack = mWeakReference.get();

        if (meFragmentCallBack != null) {
            // A new login handler is built for every message, even when it goes unused, so that
            // source reaches the event posted after a re-login.
            final MeFragmentLoginHandler meFragmentLoginHandler = new MeFragmentLoginHandler(meFragmentCallBack, source);

            Bundle bundle = msg.getData();
            Log.e("---", bundle.toString());
            int state = bundle.getInt("resultState");

            switch (msg.what) {
                // Any LOGOUT message counts as success; resultState is not checked.
                case LOGOUT:
                    ToastUtil.INSTANCE.showTextToast("退出成功");
                    meFragmentCallBack.onLogoutSuccess();
                    break;

                case USERINFO:
                    if (state == 200) {
                        UserInfo userInfo = (UserInfo) bundle.getSerializable("userinfo");

                        // A 200 reply without userinfo is dropped silently.
                        if (userInfo != null) {
                            Log.e("test", "getUserInfo: " + userInfo);
                            meFragmentCallBack.onUserInfoSuccess(userInfo);
                        }
                    }

                    if (state == 201) {
                        // A current user must be set in the application, because its fields are
                        // read at once. The token is only logged; the re-login uses the id code
                        // and password.
                        User user = HiApplcation.getInstance().getCurrentUser();
                        Log.e("token", user.getTOKEN() + "-----------------");
                        ThreadPoolUtil.execute(new MeFragmentLoginRunnable(meFragmentLoginHandler, user.getPAT_IDCODE(), user.getPAT_PASSWORD()));
                    }
                    break;
            }
        }
    }
}
