/*
 * Hands the department query reply to OfficeActivity, held weakly, when msg.what is QUERY. Unlike
 * most of these handlers, it calls doResultForQuery for every state, with whatever department and
 * schedule list the bundle holds. Only afterwards does a non-200 state go through
 * RespStateUtil.respFilter, which decides whether a tipContent or fallback toast is shown.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.Office;
import com.jalvimex.nethospital.common.entity.OfficePaibanInfo;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.OfficeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class OfficeHandler extends Handler {

    public final int QUERY = 0x01;
    private WeakReference<OfficeActivity> mWeakReference;

    public OfficeHandler(OfficeActivity officeActivity) {
        mWeakReference = new WeakReference<>(officeActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OfficeActivity officeActivity = mWeakReference.get();

        if (officeActivity != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            switch (msg.what) {
                case QUERY:
                    doResultForQuery(officeActivity,bundle,state);
                    break;
            }
        }
    }

    /**
     * The schedule list comes through TemporaryDataManagerUtil under OfficePaibanInfo, and the
     * department as a Serializable under office. The department is null when office is absent, and
     * the activity receives it as is.
     */
    private void doResultForQuery(OfficeActivity officeActivity, Bundle bundle, int state) {
        List<OfficePaibanInfo> officePaiBanList 	= (List<OfficePaibanInfo>)TemporaryDataManagerUtil.get(bundle,"OfficePaibanInfo");
        Office department = (Office) bundle.getSerializable("office");

        officeActivity.doResultForQuery(department, officePaiBanList);

        // Example: state 500 first refreshes the activity with the returned values. Then, if
        // respFilter returns true, it toasts tipContent or the fallback text.
        if (state != 200) {
            if (RespStateUtil.respFilter(state,officeActivity)) {
                String tipContent = bundle.getString("tipContent");

                if (StringUtil.isNotEmpty(tipContent)) {
                    ToastUtil.INSTANCE.showTextToast(tipContent);
                } else {
                    ToastUtil.INSTANCE.showTextToast("系统错误");
                }
            }
        }
    }
}
