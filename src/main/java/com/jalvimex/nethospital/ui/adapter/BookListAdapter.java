/*
 * Binds booking orders to list rows. Each row shows the doctor photo, state, clinic, queue number,
 * visit day with half-day, and pickup code, and lets the user cancel or book again. bindView
 * reuses rows through ViewHolder and first clears a recycled row with reset, so no text or button
 * from an older order is left showing. A cancel asks for confirmation, shows a loading dialog and
 * runs BookListAdapterRunnable with the order and mHandler on the thread pool; onCancelSuccess and
 * dismissLoading are the public entry points for applying the result. The context must be a
 * BookManagerActivity, because onCancelSuccess casts it to one.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.HospitalInfoStardoctorList;
import com.jalvimex.nethospital.common.handler.BookListAdapterHandler;
import com.jalvimex.nethospital.common.runnable.BookListAdapterRunnable;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.DialogUtil;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.DoctorDetialActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookListAdapter extends BaseListAdapter<BookOrder>{

    /**
     * Created on first use by showLoading and reused after that.
     */
    private Dialog mLoading;
    /**
     * The default male head is shown while loading, for an empty address and on failure. Images
     * are cached in memory and on disk and are drawn with corners rounded by 5 pixels.
     */
    private DisplayImageOptions options =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.doctor_head_default_man)
                    .showImageForEmptyUri(R.mipmap.doctor_head_default_man)
                    .showImageOnFail(R.mipmap.doctor_head_default_man)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(5))
                    .considerExifParams(true)
                    .build();
    public BookListAdapter(Context context, List<BookOrder> bookOrders) {
        super(context, bookOrders);
    }

    /**
     * Field initializers run after the superclass constructor, so the handler gets mContext as it
     * stands by then. Every cancel runnable this adapter starts shares this handler.
     */
    BookListAdapterHandler mHandler = new BookListAdapterHandler(this, mContext);

    @Override
    public View bindView(final int position, View v, ViewGroup parent)
    {
        final ViewHolder viewHolder;
        final BookOrder order = getItem(position);
        // Built for each row but used only by the expert rebooking Intent. The score is fixed at
        // 90, and a null doctor name becomes the text "null".
        final HospitalInfoStardoctorList hospitalInfoStardoctorList = new HospitalInfoStardoctorList();
        hospitalInfoStardoctorList.setScore(90);
        hospitalInfoStardoctorList.setDoctorName("" + order.getYsxm());
        // A null v means there is no row to recycle, so one is inflated and its views are cached
        // in a ViewHolder tag.
        if (v==null)
        {
            v=mInflater.inflate(R.layout.item_book_list,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_office_name= (TextView) v.findViewById(R.id.tv_office_name);
            viewHolder.tv_state= (TextView) v.findViewById(R.id.tv_state);
            viewHolder.tv_doctor_name= (TextView) v.findViewById(R.id.tv_doctor_name);
            viewHolder.tv_doctor_level= (TextView) v.findViewById(R.id.tv_doctor_level);
            viewHolder.tv_hy_num= (TextView) v.findViewById(R.id.tv_hy_num);
            viewHolder.tv_hospital_name= (TextView) v.findViewById(R.id.tv_hospital_name);
            viewHolder.tv_qh_time= (TextView) v.findViewById(R.id.tv_qh_time);
            viewHolder.tv_hy_password= (TextView) v.findViewById(R.id.tv_hy_password);

            viewHolder.iv_head= (ImageView) v.findViewById(R.id.iv_doctor_head);
            viewHolder.tv_cancel = (TextView) v.findViewById(R.id.btn_cancel);
            viewHolder.tv_again = (TextView) v.findViewById(R.id.btn_again);
            viewHolder.tv_delete = (TextView) v.findViewById(R.id.btn_delete);
            v.setTag(viewHolder);
        }
        else {
            viewHolder= (ViewHolder) v.getTag();
            // reset hides all three buttons and blanks the texts, so the code below only has to
            // turn on what applies to this order.
            reset(viewHolder);
        }

        // The photo path is built from the hospital and doctor ids. For example, yyid "12" and
        // ysid "34" give .../12/12_34.jpg.
        String url="http://m.clinic-app.example/app_static/images/doc-info/"+order.getYyid()+"/"+order.getYyid()+"_"+order.getYsid()+".jpg";
        ImageLoader.getInstance().displayImage(url,viewHolder.iv_head,options);
        // getStateStr maps the pair of order state and pickup state to a label.
        viewHolder.tv_state.setText(getStateStr(order.getDdzt(),order.getQhzt()));
        viewHolder.tv_office_name.setText(order.getKsmc());
        viewHolder.tv_hy_num.setText(order.getYyxh() + "号");   //预约序号
        viewHolder.tv_doctor_level.setText("");
        // An empty doctor id marks a general clinic booking, which is labelled instead of named.
        if(StringUtil.isNotEmpty(order.getYsid())){
            viewHolder.tv_doctor_name.setText(order.getYsxm());
        }else{
            viewHolder.tv_doctor_name.setText("普通号");
        }
        viewHolder.tv_hospital_name.setText(order.getYymc());

        viewHolder.tv_hy_password.setText(order.getQhmm());

        // Today is written as yyyy-MM-dd. In this zero-padded form, string order equals date
        // order, and the comparison that gives i depends on that.
        Date date1 = new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String today= dateFormat.format(date1);

        // The visit date and slot time are joined and parsed as yyyyMMddHHmm, so jzrq must hold 8
        // digits and hysj 4.
        Date date = TimeUtil.stringToDate(order.getJzrq()+order.getHysj(),"yyyyMMddHHmm");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = formatter.format(date);
        SimpleDateFormat formatter2 = new SimpleDateFormat("HHmm");
        String timeStr2 = formatter2.format(date);
        // HHmm strings are compared: "0930" sorts before "1200", so it counts as morning, while
        // "1200" itself and anything later count as afternoon.
        if ("1200".compareTo(timeStr2) > 0) {
            viewHolder.tv_qh_time.setText(timeStr + " 上午");
        } else {
            viewHolder.tv_qh_time.setText(timeStr + " 下午");
        }
        // i is negative when today is earlier than the visit day; the same day or a later day
        // gives 0 or more.
        int i = today.compareTo(timeStr);
        // 撤销
        viewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked before the confirmation dialog; when offline, only a
                // toast is shown.
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    //判断普通号、专家号
                    if(StringUtil.isEmpty(order.getYsid())) {
                        // Both branches differ only in the dialog flag, which is true for
                        // general-clinic orders. Both submit the same CANCEL runnable.
                        DialogUtil.createCancelOrderDialog(mContext, true, new DialogUtil.OnSucessListener() {
                            @Override
                            public void onSuccessListener() {
                                // The loading dialog is shown before the runnable is queued, and
                                // only dismissLoading closes it.
                                showLoading();
                                ThreadPoolUtil.execute(new BookListAdapterRunnable(mHandler, order, BookListAdapterRunnable.CANCEL));
                            }
                        }).show();
                    }else{
                        DialogUtil.createCancelOrderDialog(mContext, false, new DialogUtil.OnSucessListener() {
                            @Override
                            public void onSuccessListener() {
                                showLoading();
                                ThreadPoolUtil.execute(new BookListAdapterRunnable(mHandler, order, BookListAdapterRunnable.CANCEL));
                            }
                        }).show();
                    }
                } else {
                    ToastUtil.INSTANCE.showTextToast("网络未连接");
                }
            }
        });
        // 重新预约
        //跳往约号界面
        viewHolder.tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //若ysid不为空则为专家门诊，否则为普通门诊
                if(StringUtil.isNotEmpty(order.getYsid())) {
                    Intent intent = new Intent(mContext, DoctorDetialActivity.class);
                    intent.putExtra("hospitalId", order.getYyid());
                    intent.putExtra("doctorId", order.getYsid());
                    intent.putExtra("type", "专家门诊");
                    intent.putExtra("departname", order.getKsmc());
                    intent.putExtra("hospitalName", order.getYymc());
                    intent.putExtra("ysksmc", order.getKsmc());
                    intent.putExtra("doctorListInfo", hospitalInfoStardoctorList);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DoctorDetialActivity.class);
                    intent.putExtra("type", "普通门诊");
                    intent.putExtra("hospitalId", order.getYyid());
                    intent.putExtra("mOfficeId", order.getKsid());
                    intent.putExtra("depCode", order.getKsid());
                    intent.putExtra("hospitalName", order.getYymc());
                    intent.putExtra("departname", order.getKsmc());
                    intent.putExtra("ysksmc", order.getKsmc());
                    mContext.startActivity(intent);
                }
            }
        });
        // Only a booked order that is not yet picked up (label 预约成功) can be cancelled, and only
        // before its visit day. On the day itself i is 0, so the cancel button stays hidden from
        // reset. Every other state offers rebooking instead.
        if (order.getDdzt() == 0 && order.getQhzt() == 0 ) {

            if(i <0){
                viewHolder.tv_cancel.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_delete.setVisibility(View.GONE);
            viewHolder.tv_again.setVisibility(View.GONE);
        } else {
            viewHolder.tv_cancel.setVisibility(View.GONE);
            viewHolder.tv_again.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Blanks the image and texts and hides the cancel, delete and rebook buttons, so a recycled
     * row starts empty.
     */
    private void reset(ViewHolder viewHolder){
        if(viewHolder.iv_head!=null){
            viewHolder.iv_head.setImageBitmap(null);
        }
        if(viewHolder.tv_cancel!=null){
            viewHolder.tv_cancel.setVisibility(View.GONE);
        }
        if(viewHolder.tv_hy_password!=null){
            viewHolder.tv_hy_password.setText("");
        }
        if(viewHolder.tv_qh_time!=null){
            viewHolder.tv_qh_time.setText("");
        }
        if(viewHolder.tv_doctor_level!=null){
            viewHolder.tv_doctor_level.setText("");
        }
        if(viewHolder.tv_doctor_name !=null){
            viewHolder.tv_doctor_name.setText("");
        }
        if(viewHolder.tv_hospital_name!=null){
            viewHolder.tv_hospital_name.setText("");
        }
        if(viewHolder.tv_hy_num!=null){
            viewHolder.tv_hy_num.setText("");
        }
        if(viewHolder.tv_office_name!=null){
            viewHolder.tv_office_name.setText("");
        }
        if(viewHolder.tv_state!=null){
            viewHolder.tv_state.setText("");
        }
        if(viewHolder.tv_delete!=null){
            viewHolder.tv_delete.setVisibility(View.GONE);
        }
        if(viewHolder.tv_again!=null){
            viewHolder.tv_again.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the row's views and is stored as the row's tag.
     */
    private class ViewHolder{

        TextView tv_office_name,tv_state;
        TextView tv_doctor_name,tv_doctor_level;
        TextView tv_hy_num,tv_hy_password;
        TextView tv_hospital_name,tv_qh_time;
        ImageView iv_head;
        TextView tv_cancel,tv_again,tv_delete;
    }


    /**
     * Creates the dialog only once and never shows it twice.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = ProgressDialogUtil.createLoadingDialog(mContext, null, null);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is not on screen.
     */
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * With an order, it removes the order from this list, sets its state to 3 (shown as 已退号),
     * passes it to the hosting BookManagerActivity and refreshes the rows. With null, it closes
     * the current activity through AppManager.
     */
    public void onCancelSuccess(BookOrder order){
        ToastUtil.INSTANCE.showTextToast("成功取消该订单");
        if(order!=null){
            list.remove(order);
            order.setDdzt(3);
            ((BookManagerActivity)mContext).addUsedOrders(order);
            notifyDataSetChanged();
        }else{
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * The order state ddzt picks the label. Only ddzt 0 also reads the pickup state qhzt: 0 means
     * booked, 2 means visited, and any other value means expired. A ddzt outside 0 to 5 gives an
     * empty string.
     */
    private String getStateStr( int ddzt,int qhzt){
        String state;
        switch (ddzt){
            case 0:
                if(qhzt == 0){
                    state = "预约成功";
                }else if(qhzt == 2){
                    state = "已就诊";
                }else {
                    state = "已过期";
                }
                break;
            case 1:
                state = "已锁定";
                break;
            case 2:
                state = "预约失败";
                break;
            case 3:
                state = "已退号";
                break;
            case 4:
                state = "已停诊";
                break;
            case 5:
                state = "挂号中";
                break;
            default:
                state = "";
        }
        return  state;
    }
}
