package com.jalvimex.nethospital.common.util;

import android.content.Context;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.enums.RespStateEnum;
import com.jalvimex.nethospital.common.runnable.LoginRunnable;

/**
 * 后台返回状态码的工具
 */

public class RespStateUtil {

    /***
     * 后台返回状态码的过滤器
     *
     * @param context
     *@param state  返回码   @return
     */
    public static boolean respFilter(int state, Context context) {
        // Only the timeout code returns true; context is not read.
        return state == RespStateEnum.Time_Out.getCode();
    }

    /**
     * 登陆后台
     *
     * @param context
     */
    public static void toLogin(Context context) {
        if (context != null) {
            // Starts a background login with the stored credentials and no handler; with no user
            // stored there is nothing to log in with.
            User user = SharedPreferencesUtil.getInstance(context).loadUser();
            if (user != null) {
                ThreadPoolUtil.execute(new LoginRunnable(null, user.getPAT_IDCODE(), user.getPAT_PASSWORD()));
            }
        }
    }
}
