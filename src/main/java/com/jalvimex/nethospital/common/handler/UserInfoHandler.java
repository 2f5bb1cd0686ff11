/*
 * Turns the results of two background requests into toasts and callbacks on a weakly held
 * PersonalInfoAddActivity. The sender sets what to GETCODE or MODIFY and puts an int under
 * "resultState". For GETCODE, states 200 and 205 only toast, and every other state also calls
 * stopTimeCount(). For MODIFY, 200 copies the returned "yhxm" into the application's current user
 * before onModifySuccess(), 209 and 407 toast, and other states are ignored.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.me.PersonalInfoAddActivity;

import java.lang.ref.WeakReference;

public class UserInfoHandler extends Handler {
    public final int GETCODE = 1;
    public final int MODIFY = 2;
    private WeakReference<PersonalInfoAddActivity> mWeakReference;

    public UserInfoHandler(PersonalInfoAddActivity pActivity) {
        mWeakReference = new WeakReference<PersonalInfoAddActivity>(pActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PersonalInfoAddActivity pActivity = mWeakReference.get();
        if (pActivity != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");
            switch (msg.what) {
                case GETCODE:
                    if (200 == state) {
                        ToastUtil.INSTANCE.showTextToast("短信发送成功");
                    } else if (205 == state) {
                        ToastUtil.INSTANCE.showTextToast("该手机号码发送频率过快，请等255秒后再试！");
                    } else {
                        // Any state other than 200 or 205, including 0 when the key is missing,
                        // ends the countdown started for the code request.
                        pActivity.stopTimeCount();
                        ToastUtil.INSTANCE.showTextToast("发送失败错误码" + state);
                    }
                    break;
                case MODIFY:
                    if (state == 200) {
                        ToastUtil.INSTANCE.showTextToast("操作成功");
                        String yhxm = bundle.getString("yhxm");
                        // The shared current user is changed before onModifySuccess runs, so
                        // anything that reads HiApplcation during that callback already sees the
                        // new name.
                        updateUser(yhxm);
                        pActivity.onModifySuccess();
                    } else if (state == 209) {
                        ToastUtil.INSTANCE.showTextToast("操作失败，有预约未取号,请就诊后再修改");
                    } else {
                        if (state == 407) {
                            ToastUtil.INSTANCE.showTextToast("操作失败");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Writes yhxm into the current user's PAT_NAME only when it is non-empty and differs from the
     * stored name. It expects getCurrentUser() to return a user at this point.
     */
    private void updateUser(String yhxm) {
        if (StringUtil.isNotEmpty(yhxm)) {
            User user = HiApplcation.getInstance().getCurrentUser();
            if (!yhxm.equals(user.getPAT_NAME())) {
                user.setPAT_NAME(yhxm);
            }
        }
    }
}
