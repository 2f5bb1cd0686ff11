/*
 * Binds department search results to list rows showing the hospital name and the department name.
 * Tapping a row opens OfficeActivity with that department's code and hospital id. Rows reuse a
 * Holder stored as the view tag, and reset blanks both texts before the new ones are set.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.SearchOffice;
import com.jalvimex.nethospital.ui.OfficeActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class SearchOfficeAdapter extends BaseListAdapter<SearchOffice> {

    /**
     * Uses a grey colour placeholder for loading, an empty URI and failure, caches in memory and
     * on disk, and rounds the corners by 5 pixels.
     */
    private DisplayImageOptions options_hpic;

    public SearchOfficeAdapter(Context context, List<SearchOffice> list) {
        super(context, list);
        // 显示图片的配置
        options_hpic = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.color_999999)
                .showImageForEmptyUri(R.color.color_999999)
                .showImageOnFail(R.color.color_999999)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
    }
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final SearchOffice item = list.get(position);
        Holder holder;
        // item_search_office is inflated only when no row is offered for reuse, and its two text
        // views are then cached in the Holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_office, null);
            holder = new Holder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.tv_office_name = (TextView) convertView.findViewById(R.id.tv_office_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            reset(holder);
        }
        holder.tv_name.setText(item.getHOSPITALNAME());
        holder.tv_office_name.setText(item.getDEPTNAME());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OfficeActivity.class);
                // Prefixing "" stores the department code as a String whatever type getDEPTHISCODE
                // returns, so the receiving screen has to read this extra as a String.
                intent.putExtra("officeId", "" + item.getDEPTHISCODE());
                intent.putExtra("hospitalId", item.getHOSPITALID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class Holder {
        public TextView tv_name;
        public TextView tv_office_name;
    }

    /**
     * Clears both texts of a recycled row.
     */
    private void reset(Holder holder) {
        if (holder.tv_name != null) {
            holder.tv_name.setText("");
        }
        if (holder.tv_office_name != null) {
            holder.tv_office_name.setText("");
        }
    }
}
