/*
 * Routes results of the favourites list screen from CollectListRunnable back to
 * CollectListActivity, which is held weakly so a destroyed screen is skipped. GETLIST results
 * carry the page number and the list of CollectionAll items, and the activity receives them
 * whatever the state. A non-200 state accepted by RespStateUtil.respFilter also starts a
 * background re-login, whose reply goes to a new CollectListLoginHandler that reloads the list
 * once the login succeeds. CANCEL results end the loading display, then either pass the removed
 * item to the activity on 200 or show a tip toast on failure.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.CollectionAll;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.runnable.CollectListLoginRunnable;
import com.jalvimex.nethospital.common.runnable.CollectListRunnable;
import com.jalvimex.nethospital.common.util.RespStateUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TemporaryDataManagerUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.me.CollectListActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 读取数据用的handler
 */
public class CollectListHandler extends Handler {

        private WeakReference<CollectListActivity> mWeakReference;

        public CollectListHandler(CollectListActivity collectListActivity) {

            mWeakReference = new WeakReference<CollectListActivity>(collectListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CollectListActivity collectListActivity = mWeakReference.get();
            if (collectListActivity != null) {
                Bundle  bundle = msg.getData();
                int  resultState = bundle.getInt("resultState");
                // msg.what selects the result type; any other value is ignored.
                switch (msg.what){
                    case CollectListRunnable.GETLIST:
                        doResultForQuery(collectListActivity,bundle,resultState);
                        break;
                    case CollectListRunnable.CANCEL:
                        doResultForCancel(collectListActivity,bundle,resultState);
                        break;
                    default:
                        break;
                }

            }
        }
    /**
     * 取消收藏后的结果处理方法
     *
     * @param collectListActivity
     * @param bundle
     * @param resultState
     */
    private void doResultForCancel(CollectListActivity collectListActivity, Bundle bundle, int resultState) {
        // Dismissed first so the loading display closes on every outcome.
        collectListActivity.dismissLoading();
        if (resultState == 200) {
            //成功
            CollectionAll collection = (CollectionAll) TemporaryDataManagerUtil.get(bundle, "collection");
            collectListActivity.doResultForCancel(collection);

        } else {
            // respFilter decides whether this failure gets a toast; if it returns false, nothing
            // more is done here.
            if (RespStateUtil.respFilter(resultState, collectListActivity)) {
                //失败提示
                String tipContent = bundle.getString("tipContent");
                // An empty or missing tip falls back to the fixed "系统错误" text.
                if (StringUtil.isNotEmpty(tipContent)) {
                    ToastUtil.INSTANCE. showTextToast(tipContent);
                } else {
                    ToastUtil.INSTANCE. showTextToast("系统错误");
                }
            }
        }

    }

    private void doResultForQuery(CollectListActivity collectListActivity, Bundle bundle, int resultState) {
            // getInt yields 0 if the sender put no page number in the Bundle.
            int pageNo = bundle.getInt("pageNo");
        // Created per result for the same activity; it is only used when a re-login is started
        // below.
        CollectListLoginHandler collectListLoginHandler= new CollectListLoginHandler(collectListActivity);

        // The list comes back under "CollectionList" through TemporaryDataManagerUtil and is cast
        // without a type check.
        List<CollectionAll> collectionAll=(List<CollectionAll>) TemporaryDataManagerUtil.get(bundle,"CollectionList");
        // The activity is informed before any retry, so a failed page still reaches it together
        // with its state.
        collectListActivity.doResultForQuery(pageNo,collectionAll,resultState);
        if(resultState!=200){
            if (RespStateUtil.respFilter(resultState, collectListActivity)) {
                String tipContent = bundle.getString("tipContent");//失败提示
                User user = HiApplcation.getInstance().getCurrentUser();

                // The re-login uses the id code and password of the user cached in the application
                // object and runs on the thread pool.
                ThreadPoolUtil.execute(new CollectListLoginRunnable(collectListLoginHandler,user.getPAT_IDCODE(),user.getPAT_PASSWORD()) );
            }
        }
    }



    }
