/*
 * Loads the home hospital list on a background thread, flattens it and posts it to a weakly held
 * HospitalFragmentHandler. The reply is parsed into a TreeMap from index letter to hospitals.
 * Walking its keys in sorted order, the code tags each hospital with its letter and appends it, so
 * the flat list is grouped by letter and the letter array follows the same order. The list is
 * saved through HospitalDB before being sent.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.database.HospitalDB;
import com.jalvimex.nethospital.common.entity.HospitalHome;
import com.jalvimex.nethospital.common.handler.HospitalFragmentHandler;
import com.jalvimex.nethospital.common.util.PinyinComparator;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class HospitalFragmentRunnable implements Runnable {

    private WeakReference<HospitalFragmentHandler> mWeakReference;

    private PinyinComparator pinyinComparator;;

    public HospitalFragmentRunnable(HospitalFragmentHandler hospitalFragmentHandler) {
        mWeakReference = new WeakReference<HospitalFragmentHandler>(hospitalFragmentHandler);
        pinyinComparator=new PinyinComparator();
    }

    @Override
    public void run() {
        queryHospitals();
    }

    private void queryHospitals() {
        Bundle bundle = new Bundle();
        String res = HospitalService.queryMainHospitals();
        TreeMap<String, List<HospitalHome>> treeMap = null;
        List<HospitalHome> list = new ArrayList<HospitalHome>();
        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState", state);
            List<String> sortLetters = new ArrayList<String>();
            // For a non-200 state, the empty list and empty letter array are still saved and sent.
            if (state == 200) {
                treeMap = RespUtil.getMainHospital(res);
                if (treeMap != null) {
                    // TreeMap visits keys in ascending order, e.g. keys B, A, C come out as A, B,
                    // C, so hospitals are grouped by letter in that order.
                    Iterator<String> iter = treeMap.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        sortLetters.add(key);
                        List<HospitalHome> tempHospitals = treeMap.get(key);
                        if (tempHospitals != null) {
                            for (int i = 0; i < tempHospitals.size(); i++) {
                                tempHospitals.get(i).setSortLetters(key);
                            }
                            list.addAll(tempHospitals);
                        }
                    }
                }
            }
            HospitalDB.INSTANCE.saveHospitalHomes(list);
            TemporaryDataManagerUtil.put(bundle, list);
            // Letters in the same order as the groups in the list, under the key abc.
            bundle.putStringArray("abc",sortLetters.toArray(new String[sortLetters.size()]));

            String tipContent = RespUtil.getStateString(res);
            bundle.putString("tipContent", tipContent);

        } catch (Exception e) {
            // Every Exception is caught here, including a failing database save; the message is
            // still sent with whatever the bundle holds by then.
            e.printStackTrace();
        }
        HospitalFragmentHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            // what is never set, so it keeps the default 0 from obtainMessage.
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
