/*
 * Binds a hospital's featured doctors to rows of item_office_pbinfo showing avatar, name, feature
 * text, title, department, score and order count. The mode from the constructor decides whether
 * the yuyue image is hidden (0) or shown (any other value). Rows are recycled through a Holder on
 * the view tag, and reset blanks the name, description, title and images before each bind. No
 * click handler is attached to these rows.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.HospitalInfoStardoctorList;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class StarDoctorAdapter extends BaseListAdapter<HospitalInfoStardoctorList> {

    /**
     * 0 hides the yuyue image on every row, and any other value shows it.
     */
    private int mMode = 0;
    private String mHospitalId;
    /**
     * Uses the man-default avatar while loading, for an empty URI and on failure, caches in memory
     * and on disk, and rounds the corners by 5 pixels.
     */
    private DisplayImageOptions options_man;
    /**
     * Same settings as options_man, but with the woman-default avatar.
     */
    private DisplayImageOptions options_woman;
    public StarDoctorAdapter(Context context, List<HospitalInfoStardoctorList> list, int mode) {
        super(context, list);
        mMode = mode;
        // 显示图片的配置
        options_man = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.avatar_default_man)
                .showImageForEmptyUri(R.mipmap.avatar_default_man)
                .showImageOnFail(R.mipmap.avatar_default_man)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
        // 显示图片的配置
        options_woman = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.avatar_default_woman)
                .showImageForEmptyUri(R.mipmap.avatar_default_woman)
                .showImageOnFail(R.mipmap.avatar_default_woman)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
    }
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final HospitalInfoStardoctorList doctor = list.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_office_pbinfo, null);
            holder = new Holder();
            holder.iv_head = (ImageView) convertView
                    .findViewById(R.id.iv_doctor_head);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_doctor_name);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_doctor_desc);
            holder.yuyue = (ImageView) convertView.findViewById(R.id.yuyue);
            holder.tv_level = (TextView) convertView
                    .findViewById(R.id.tv_doctor_level);
            holder.departmentName = (TextView) convertView
                    .findViewById(R.id.departmentName);
            holder.score = (TextView) convertView
                    .findViewById(R.id.score);
            holder.order_count = (TextView) convertView
                    .findViewById(R.id.order_count);
                holder.layout_docdesc = (LinearLayout) convertView.findViewById(R.id.layout_paibai_shanchang);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            reset(holder);
        }
        // Both views are forced visible on each bind, because a recycled view keeps whatever
        // visibility it had before.
        holder.departmentName.setVisibility(View.VISIBLE);
        holder.layout_docdesc.setVisibility(View.VISIBLE);
        if(mMode == 0){
            holder.yuyue.setVisibility(View.GONE);
        } else {
            holder.yuyue.setVisibility(View.VISIBLE);
        }
            // The URL goes to the loader on every bind, and options_man provides the default
            // avatar while loading and when loading fails.
            String url = "" + doctor.getDoctorImageUrl();
            ImageLoader.getInstance().displayImage(url,
                    holder.iv_head, options_man);
        if(StringUtil.isNotEmpty(doctor.getDoctorName())){
            holder.tv_name.setText(doctor.getDoctorName());
        }
        if(StringUtil.isNotEmpty(doctor.getFeature())){
            holder.tv_desc.setText(doctor.getFeature());
        }
        if(StringUtil.isNotEmpty(doctor.getDoctorTitle())){
            holder.tv_level.setText(doctor.getDoctorTitle());
        }
        // The department text is set unconditionally, so it always replaces a recycled row's
        // value.
        holder.departmentName.setText(doctor.getDepartmentName() + "");
        // Score and order count are converted to text before both the check and setText, so
        // numbers are shown as digits rather than read as resource ids.
        if (StringUtil.isNotEmpty("" + doctor.getScore())) {
            holder.score.setText("" + doctor.getScore());
        }
        if (StringUtil.isNotEmpty("" + doctor.getOrderCount())) {
            holder.order_count.setText("" + doctor.getOrderCount());
        }
        return convertView;
    }

    /**
     * Caches the row's child views, which are filled in only when a row is first inflated.
     */
    private static class Holder {
        public ImageView iv_head;
        public TextView tv_name;
        public TextView tv_desc;
        public TextView tv_level;
        public TextView departmentName;
        public TextView score;
        public TextView order_count;
        public ImageView iv_yy_state;
        public ImageView yuyue;
        private LinearLayout layout_docdesc;
    }

    /**
     * Clears the name, description and title texts and the avatar and status bitmaps of a recycled
     * row, each behind a null check.
     */
    private void reset(Holder holder) {
        if (holder.tv_name != null) {
            holder.tv_name.setText("");
        }
        if (holder.tv_desc != null) {
            holder.tv_desc.setText("");
        }
        if (holder.iv_head != null) {
            holder.iv_head.setImageBitmap(null);
        }
        if (holder.iv_yy_state != null) {
            holder.iv_yy_state.setImageBitmap(null);
        }
        if (holder.tv_level != null) {
            holder.tv_level.setText("");
        }
    }
}
