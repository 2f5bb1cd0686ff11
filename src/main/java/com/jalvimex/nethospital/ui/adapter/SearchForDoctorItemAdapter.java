/*
 * Binds doctor search results to list rows and opens DoctorHome with the doctor's id when a row is
 * tapped. Each row shows an avatar loaded through Universal Image Loader, the name, the title, the
 * hospital followed by the joined department names, the score and the order count. Rows are
 * recycled through a Holder stored as the view's tag. reset blanks a recycled row before new
 * values go in, so a field whose check fails shows empty instead of the previous doctor's value.
 * The image options are built once in the constructor and shared by every row.
 */
package com.jalvimex.nethospital.ui.adapter;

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
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorHome;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class SearchForDoctorItemAdapter extends BaseListAdapter<SearchDoctorItemInfo> {

    /**
     * Uses the man-default avatar while loading, for an empty URI and on failure, caches in memory
     * and on disk, and rounds the corners by 5 pixels.
     */
    private DisplayImageOptions options_man;
    /**
     * Same settings as options_man, but with the woman-default avatar.
     */
    private DisplayImageOptions options_woman;
    public SearchForDoctorItemAdapter(Context context, List<SearchDoctorItemInfo> list) {
        super(context, list);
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
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // doctor is final so the click listener created below can capture it, and each bind
        // attaches a new listener tied to this position's entry.
        final SearchDoctorItemInfo doctor = list.get(position);
        Holder holder;
        // A null convertView means no row is offered for reuse, so the layout is inflated and its
        // child views are looked up once and cached in a Holder on the tag. Otherwise the cached
        // Holder is read back and the findViewById calls are skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doctor_info, null);
            holder = new Holder();
            holder.iv_head = (ImageView) convertView
                    .findViewById(R.id.doctor_image);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.text_doctor_name);
            holder.text_position = (TextView) convertView.findViewById(R.id.text_position);
            holder.hospital_name_and_department = (TextView) convertView.findViewById(R.id.hospital_name_and_department);
            holder.text_grade = (TextView) convertView.findViewById(R.id.text_grade);
            holder.text_amount = (TextView) convertView.findViewById(R.id.text_amount);
            holder.doctor_feature = (TextView) convertView.findViewById(R.id.doctor_feature);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // Clearing first matters because the fields below are set only when their value passes
            // a check. Without it a recycled row would keep the previous doctor's text.
            reset(holder);
        }
        // Without a URL the default avatar shows, and a load still running for this view is dropped.
        if (StringUtil.isNotEmpty(doctor.getDoctorImageUrl())) {
            String url = "" + doctor.getDoctorImageUrl();
            // options_man supplies the placeholder shown while the image loads and when loading
            // fails.
            ImageLoader.getInstance().displayImage(url,
                    holder.iv_head, options_man);
        } else {
            ImageLoader.getInstance().displayImage(null, holder.iv_head, options_man);
        }
        if(StringUtil.isNotEmpty(doctor.getDoctorName())){
            holder.tv_name.setText(doctor.getDoctorName());
        }
        if(StringUtil.isNotEmpty(doctor.getDoctorTitle())){
            holder.text_position.setText(doctor.getDoctorTitle());
        }
        if(StringUtil.isNotEmpty(doctor.getHospitalName())){
            // Department names are concatenated with no separator, so the names "A" and "B" give
            // the hospital name, a space, then "AB". A null list leaves the hospital name followed
            // by a trailing space.
            String departmentName = "";
            if(doctor.getDepartmentName() != null){
                for (String str : doctor.getDepartmentName()) {
                    departmentName += str;
                }
            }

            holder.hospital_name_and_department.setText(doctor.getHospitalName() + " " + departmentName);
        }
        // Score is turned into text before both the check and setText, so the test runs on that
        // text form.
        if(StringUtil.isNotEmpty("" + doctor.getScore())){
            holder.text_grade.setText("" + doctor.getScore());
        }
        if(StringUtil.isNotEmpty("" + doctor.getOrderCount())){
            holder.text_amount.setText("" + doctor.getOrderCount());
        }
        // The feature line is hidden for every row in this list.
        holder.doctor_feature.setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoctorHome.class);
                // The id travels under the "doctorId" key. mContext comes from BaseListAdapter,
                // since it is not declared here.
                intent.putExtra("doctorId", doctor.getDoctorId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the row's child views so they are looked up only when the row is first inflated.
     */
    private static class Holder {
        public ImageView iv_head;
        public TextView tv_name;
        public TextView text_position;
        public TextView hospital_name_and_department;
        public TextView text_grade;
        public TextView text_amount;
        public TextView doctor_feature;
    }

    /**
     * Blanks every text and removes the avatar bitmap of a recycled row, checking each field for
     * null before using it.
     */
    private void reset(Holder holder) {
        if (holder.tv_name != null) {
            holder.tv_name.setText("");
        }
        if (holder.text_position != null) {
            holder.text_position.setText("");
        }
        if (holder.iv_head != null) {
            holder.iv_head.setImageBitmap(null);
        }
        if (holder.text_amount != null) {
            holder.text_amount.setText("");
        }
        if (holder.doctor_feature != null) {
            holder.doctor_feature.setText("");
        }
        if (holder.text_grade != null) {
            holder.text_grade.setText("");
        }
        if (holder.hospital_name_and_department != null) {
            holder.hospital_name_and_department.setText("");
        }
    }
}
