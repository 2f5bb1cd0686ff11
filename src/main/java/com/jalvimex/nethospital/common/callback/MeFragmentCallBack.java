package com.jalvimex.nethospital.common.callback;

import com.jalvimex.nethospital.common.entity.UserInfo;

/**
 * What MeFragmentHandler and MeFragmentLoginHandler report back to the screen.
 */
public interface MeFragmentCallBack {
    void onLogoutSuccess();

    void onUserInfoSuccess(UserInfo userInfo);

    void doResultForQuery(int resultStatus);
}
