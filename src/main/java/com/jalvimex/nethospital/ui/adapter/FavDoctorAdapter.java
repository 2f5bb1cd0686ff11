/*
 * Shows a list of saved doctors, one row each, with a photo requested through Universal Image
 * Loader and texts for name, title, score, order count and feature. bindView inflates a row once
 * and caches its views in a ViewHolder. A recycled row is first cleared by reset, so a field the
 * new doctor lacks shows blank instead of the previous doctor's value. The image options use a
 * default head picture while loading, for an empty URI and on failure, and cache images in memory
 * and on disk.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.CollectionAll;
import com.jalvimex.nethospital.common.util.PhotoUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class FavDoctorAdapter extends BaseListAdapter<CollectionAll> {
    /**
     * Shared by every row, so all photo requests use the same placeholders and caching.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.doctor_head_default_man) // resource or drawable
            .showImageForEmptyUri(R.mipmap.doctor_head_default_man) // resource or drawable
            .showImageOnFail(R.mipmap.doctor_head_default_man) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    public FavDoctorAdapter(Context context, List<CollectionAll> doctors) {
        super(context, doctors);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {

        // The saved doctor at this position, the only source for this row's texts and photo URL.
        CollectionAll doctor = list.get(position);
        ViewHolder holder;
        // A new row gets a ViewHolder stored as its tag. A recycled row takes its holder back from
        // the tag and is wiped before refilling.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_home_doctor_layout, null);
            holder = new ViewHolder();

              /* 成员变量赋值 */
            holder.doctor_image = (ImageView) convertView
                    .findViewById(R.id.doctor_image);
            holder.text_doctor_name = (TextView) convertView
                    .findViewById(R.id.text_doctor_name);
            holder.text_position = (TextView) convertView
                    .findViewById(R.id.text_position);
            holder.text_grade = (TextView) convertView
                    .findViewById(R.id.text_grade);
            holder.text_amount = (TextView) convertView
                    .findViewById(R.id.text_amount);
            holder.doctor_feature = (TextView) convertView
                    .findViewById(R.id.doctor_feature);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            reset(holder);
        }
          /* 下面是要给成员变量加入内容 */
        ImageLoader.getInstance().displayImage("" + doctor.getDoctorImageUrl(),
                holder.doctor_image, options);
        // Each text is set only when non-empty, so a missing value keeps the blank from reset or
        // the layout default.
        if (StringUtil.isNotEmpty(doctor.getFAV_DOCNAME())) {
            holder.text_doctor_name.setText("" + doctor.getFAV_DOCNAME());
        }
        if (StringUtil.isNotEmpty(doctor.getDoctorTitle())) {
            holder.text_position.setText("" + doctor.getDoctorTitle());
        }
        // The score is joined with "" before the check, so a null score arrives as the text "null"
        // rather than as null.
        if (StringUtil.isNotEmpty(doctor.getScore() + "")) {
            holder.text_grade.setText("" + doctor.getScore());
        }
        if (StringUtil.isNotEmpty(doctor.getOrderCount())) {
            holder.text_amount.setText("" + doctor.getOrderCount());
        }
        if (StringUtil.isNotEmpty(doctor.getFeature())) {
            holder.doctor_feature.setText("" + doctor.getFeature());
        }

        return convertView;
    }

    /* 重置 */
    private void reset(ViewHolder holder) {
        // Runs only for recycled rows. Each view is null-checked before it is cleared, so a holder
        // whose lookup found no view is skipped rather than failing.
        if (holder.doctor_image != null) {
            PhotoUtil.releaseImageView(holder.doctor_image);
        }
        if (holder.text_doctor_name != null) {
            holder.text_doctor_name.setText("");
        }
        if (holder.text_position != null) {
            holder.text_position.setText("");
        }
        if (holder.text_grade != null) {
            holder.text_grade.setText("");
        }
        if (holder.text_amount != null) {
            holder.text_amount.setText("");
        }
        if (holder.doctor_feature != null) {
            holder.doctor_feature.setText("");
        }
    }

    /**
     * Holds the six row views found once per inflated row and stored as that row's tag.
     */
    private class ViewHolder {
        ImageView doctor_image;
        TextView text_doctor_name;
        TextView text_position;
        TextView text_grade;
        TextView text_amount;
        TextView doctor_feature;
    }


}
