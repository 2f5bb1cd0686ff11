/*
 * Runs one of two favourites jobs, chosen by the constructor: GETLIST fetches a page of collected
 * items for the current user, and CANCEL removes one favourite by id. Both read the current user's
 * token from HiApplcation, and put the result state, plus its text on failure, into a Bundle. They
 * post it to a weakly held CollectListHandler with what set to GETLIST or CANCEL, so the handler
 * can tell the replies apart. Lists and items travel through TemporaryDataManagerUtil rather than
 * as plain bundle values.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.CollectionAll;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.handler.CollectListHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.service.HospitalService;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

public class CollectListRunnable implements Runnable {

    private WeakReference<CollectListHandler> mWeakReference;

    private int mType;

    /**
     * Job codes, also reused as the Message.what values of the replies.
     */
    public static final int GETLIST = 1;
    public static final int CANCEL = 2;

    private int mPageNo;
    private String mSearchType;
    private boolean mHasChanged;

    private String mFavid;
    private CollectionAll mFav;

    public CollectListRunnable(CollectListHandler collectListHandler,int pageNo,String searchType,boolean isChanged) {
        mWeakReference = new WeakReference<>(collectListHandler);
        mPageNo = pageNo;
        mSearchType = searchType;
        mHasChanged = isChanged;
        mType = GETLIST;
    }

    /**
     * fav is the item being removed; it is passed back to the handler only when the server reports
     * success.
     */
    public CollectListRunnable(CollectListHandler collectListHandler,String favId,CollectionAll fav) {
        mWeakReference = new WeakReference<>(collectListHandler);
        mType = CANCEL;

        mFavid = favId;
        mFav = fav;
    }

    @Override
    public void run() {
        switch (mType){
            case GETLIST:
                getCollectList();
                break;
            case CANCEL:
                doCancel();
                break;
        }
    }

    private void getCollectList(){
        Bundle bundle = new Bundle();

        User user = HiApplcation.getInstance().getCurrentUser();
        // With no logged-in user, res stays null, no request is made and the null is still handed
        // to RespUtil below.
        String res = null;
        if(user!=null){
            res = HospitalService.getCollectionAll(user.getTOKEN(),mPageNo,mSearchType,mHasChanged);
        }

        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState", state);

            // The list is parsed and stored even when state is not 200; pageNo is echoed back so
            // the reply can be matched to the page requested.
            List<CollectionAll> favDoctors = RespUtil.getCollectionAll(res);
            TemporaryDataManagerUtil.put(bundle, favDoctors);
            bundle.putInt("pageNo",mPageNo);

            if(state!=200){
                String tipContent = RespUtil.getStateString(res);
                bundle.putString("tipContent",tipContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CollectListHandler handler = mWeakReference.get();
        if(handler!=null){
            Message msg = handler.obtainMessage();
            msg.what = GETLIST;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void doCancel(){
        Bundle bundle = new Bundle();

        User user = HiApplcation.getInstance().getCurrentUser();
        String res = null;
        if(user!=null){
            res = HospitalService.cancelDoctorCollect(mFavid,user.getTOKEN());
        }

        try {
            int state = RespUtil.getState(res);
            bundle.putInt("resultState",state);

            if(state!=200){
                String tipContent = RespUtil.getStateString(res);
                bundle.putString("tipContent",tipContent);
            }else{
                // The removed item is passed back only on success.
                TemporaryDataManagerUtil.put(bundle,mFav);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the handler has been collected, the result is dropped even though the server call has
        // already run.
        CollectListHandler handler = mWeakReference.get();
        if(handler!=null){
            Message msg = handler.obtainMessage();
            msg.what = CANCEL;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
