/*
 * Binds hospital search results to list rows showing name, level, address and successful-order
 * count, and opens HospitalDetialActivity for the tapped hospital. Rows are recycled through a
 * Holder kept in the view tag, and reset clears their texts before each bind. Rounded, cached
 * image options are built once in the constructor and kept in a field.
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
import com.jalvimex.nethospital.common.entity.SearchHospital;
import com.jalvimex.nethospital.ui.HospitalDetialActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class SearchHospitalAdapter extends BaseListAdapter<SearchHospital> {

    /**
     * Uses a grey colour resource as the placeholder for loading, an empty URI and failure, caches
     * in memory and on disk, and rounds the corners by 5 pixels.
     */
    private DisplayImageOptions options_hpic;

    public SearchHospitalAdapter(Context context, List<SearchHospital> list) {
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
        final SearchHospital item = list.get(position);
        Holder holder;
        // The first use of a row inflates item_search_hospital and caches its four text views in a
        // Holder set as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_hospital, null);
            holder = new Holder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.tv_hospital_dz = (TextView) convertView.findViewById(R.id.tv_hospital_dz);
            holder.tv_dj = (TextView) convertView.findViewById(R.id.tv_hospital_dj);
            holder.text_hos_order_num = (TextView) convertView.findViewById(R.id.text_hos_order_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // Every field below is set unconditionally, so each bind overwrites all four texts
            // after this clear.
            reset(holder);
        }
        holder.tv_name.setText(item.getHOSPITALNAME());
        // Level and address get fixed Chinese labels in front, and the order count gets "次" after
        // it, so a count of 120 shows as "120次".
        holder.tv_dj.setText("等级：" + item.getHOSPITALLEVEL());
        holder.tv_hospital_dz.setText("地址：" + item.getHOSPITALADDR());
        holder.text_hos_order_num.setText(item.getORDERSUCCESS() + "次");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HospitalDetialActivity.class);
                // The hospital id is sent under the "hospitalId" extra.
                intent.putExtra("hospitalId", item.getHOSPITALID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class Holder {
        public TextView tv_name;
        public TextView tv_hospital_dz;
        public TextView tv_dj;
        public TextView text_hos_order_num;
    }

    /**
     * Empties the four texts of a recycled row, checking each field for null first.
     */
    private void reset(Holder holder) {
        if (holder.tv_name != null) {
            holder.tv_name.setText("");
        }
        if (holder.tv_hospital_dz != null) {
            holder.tv_hospital_dz.setText("");
        }
        if (holder.tv_dj != null) {
            holder.tv_dj.setText("");
        }
        if (holder.text_hos_order_num != null) {
            holder.text_hos_order_num.setText("");
        }
    }
}
