/*
 * Lists a doctor's bookable slots as rows showing a sequence number and a pickup time. Tapping a
 * slot with status 0 opens BookInfoCheckActivity with the slot, the doctor's schedule object and
 * the hospital and department names given to the constructor. Any other status only shows a toast.
 * The constructor values are shared by every row, while each listener captures its own slot.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.BookInfoCheckActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SelectVisitTimeAdapter extends BaseListAdapter<HaoYuan> {
    /**
     * This schedule record is passed whole to the booking screen as an extra, so its type must be
     * one Intent.putExtra accepts, such as Serializable or Parcelable.
     */
    private DoctorPaibanInfo mDoctorHy;
    private String hospitalName;
    private String departmentname;

    public SelectVisitTimeAdapter(Context context, List<HaoYuan> hylb, DoctorPaibanInfo doctorHy, String hospitalName, String departmentname) {
        super(context, hylb);
        this.mDoctorHy = doctorHy;
        this.hospitalName = hospitalName;
        this.departmentname = departmentname;
    }
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final HaoYuan info = list.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_visit_time, null);
            holder = new Holder();
            holder.tv_num = (TextView) convertView
                    .findViewById(R.id.tv_num);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_visit_time = (LinearLayout) convertView.findViewById(R.id.ll_visit_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            reset(holder);
        }

        // Appending "" makes the sequence number text, so setText shows its digits instead of
        // treating an int as a string resource id.
        holder.tv_num.setText(info.getHyxh()+"");
        if(StringUtil.isNotEmpty("" + info.getQhsj())){
            // The time is parsed from four digits in HHmm form and reformatted with a colon, so
            // "0930" parses to 09:30 and displays as "09:30".
            Date timeDate = TimeUtil.stringToDate(info.getQhsj(), "HHmm");
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
            String timeString = timeFormatter.format(timeDate);
            holder.tv_time.setText("" + timeString);
        }

        // The listener is set on ll_visit_time rather than the row root, so only taps inside that
        // layout count.
        holder.ll_visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only status 0 goes on to booking. Any other value shows the toast "待释放号源" and
                // starts nothing.
                if (info.getHyzt() == 0) {
                    Intent intent = new Intent(mContext, BookInfoCheckActivity.class);
                    intent.putExtra("doctorHy", mDoctorHy);
                    intent.putExtra("haoyuan", info);
                    intent.putExtra("hospitalName", hospitalName);
                    intent.putExtra("departmentname", departmentname);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.INSTANCE.showTextToast("待释放号源");
                }

            }
        });
        return convertView;
    }

    private static class Holder {
        public TextView tv_num;
        public TextView tv_time;
        public LinearLayout ll_visit_time;
    }

    /**
     * Clears the number and the time. The time is set only when its check passes, so without this
     * a reused row could show another slot's time.
     */
    private void reset(Holder holder) {
        if (holder.tv_num != null) {
            holder.tv_num.setText("");
        }
        if (holder.tv_time != null) {
            holder.tv_time.setText("");
        }

    }
}
