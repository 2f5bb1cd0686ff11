/*
 * Queries a hospital office's details and then its schedule, in that order, and posts the combined
 * result to an OfficeHandler as a QUERY message. The schedule request runs only when the details
 * request returns 200. The first office from the details list and the schedule list are added only
 * when the schedule request also returns 200. resultState and tipContent always come from the last
 * request made.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.entity.Office;
import com.jalvimex.nethospital.common.entity.OfficePaibanInfo;
import com.jalvimex.nethospital.common.handler.OfficeHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

public class OfficeRunnable implements Runnable {

    private WeakReference<OfficeHandler> mWeakReference;

    private String mOfficeId;

    private String mHospitalId;

    public OfficeRunnable(OfficeHandler officeHandler,
                          String officeId, String hospitalId) {
        mWeakReference = new WeakReference<>(officeHandler);

        this.mOfficeId = officeId;
        this.mHospitalId = hospitalId;

    }

    @Override
    public void run() {
        queryOfficeInfo();
    }


    private void queryOfficeInfo() {
        Bundle bundle = new Bundle();

        // The service takes the hospital ID first, the reverse of the constructor's parameter
        // order.
        String infoRes = HospitalService.getOfficeInfo(mHospitalId, mOfficeId);

        try {
            Office office = null;

            int infoState = RespUtil.getState(infoRes);
            if (infoState == 200) {
                // Only the first office in the list is kept; an empty or null list leaves office
                // null, and that null is still put under "office" when the schedule succeeds.
                List<Office> tempOffices = RespUtil.getOfficesTreeMap(infoRes);
                if (tempOffices != null && tempOffices.size() > 0) {
                    office = tempOffices.get(0);
                }

                String res = HospitalService.getOfficePaibanInfo(mHospitalId, mOfficeId);
                int state = RespUtil.getState(res);
                if (state == 200) {
                    List<OfficePaibanInfo> paibanInfos = RespUtil.getOfficePaibanInfoTreeMap(res);

                    if (paibanInfos != null) {
                        TemporaryDataManagerUtil.put(bundle, paibanInfos);
                    }

                    bundle.putSerializable("office", office);
                }

                // Worked case: details 200 and schedule 500 give resultState 500 with no office or
                // schedule; details 404 skips the schedule request and gives resultState 404 from
                // the else branch.
                bundle.putInt("resultState", state);

                String tipContent = RespUtil.getStateString(res);
                bundle.putString("tipContent", tipContent);
            } else {
                bundle.putInt("resultState", infoState);
                String tipContent = RespUtil.getStateString(infoRes);
                bundle.putString("tipContent", tipContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OfficeHandler handler = mWeakReference.get();
        if (handler != null) {
            Message msg = handler.obtainMessage(handler.QUERY);
            msg.setData(bundle);

            handler.sendMessage(msg);
        }
    }

}
