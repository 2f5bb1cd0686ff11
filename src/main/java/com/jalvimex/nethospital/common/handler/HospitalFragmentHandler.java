/*
 * Passes the result of a hospital query to HospitalFragment on this Handler's looper thread. The
 * fragment is held only weakly, so a pending message does not keep it alive. msg.what is never
 * read: only resultState decides between handing over the hospital list with its letter array and
 * showing a fixed error toast.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.HospitalHome;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.fragment.HospitalFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class HospitalFragmentHandler extends Handler {

    private WeakReference<HospitalFragment> mWeakReference;

    public HospitalFragmentHandler(HospitalFragment hospitalFragment) {
        mWeakReference = new WeakReference<>(hospitalFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HospitalFragment hospitalFragment = mWeakReference.get();

        // If the fragment has already been collected, the message is dropped with no feedback.
        if (hospitalFragment != null) {
            Bundle bundle = msg.getData();
            int state = bundle.getInt("resultState");

            if (state == 200) {
                // The list is fetched by key through TemporaryDataManagerUtil, not from the bundle
                // itself. The letter array comes from the abc key and is null if the sender put
                // none there.
                List<HospitalHome> hospitals = (List<HospitalHome>) TemporaryDataManagerUtil.get(bundle, "hospitals");
                String sortLetters[]=        bundle.getStringArray("abc");

                hospitalFragment.doResultForQuerryHospital(hospitals,sortLetters);
            } else {
                ToastUtil.INSTANCE.showTextToast("系统错误");
            }
        }
    }
}
