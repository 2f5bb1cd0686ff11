/*
 * Shows hospital search results with a rounded-corner picture, name, level and booking count per
 * row. Row handling matches the hospital list adapter: a row is inflated once, its static Holder
 * is kept in the tag, and name, level and picture are cleared before reuse. Tapping the inner
 * layout opens HospitalDetialActivity with the hospital id and name, and no type extra is added.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;
import com.jalvimex.nethospital.ui.HospitalDetialActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 医院数据!
 */
public class HospitalForSearchAdapter extends BaseListAdapter<SearchHospitalItem> {
	/**
	 * Uses the hospital placeholder for loading, empty URL and failure, caches in memory and on
	 * disk, and rounds corners with a 5-pixel radius.
	 */
	private DisplayImageOptions options_hpic = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.pic_hospital)
			.showImageForEmptyUri(R.mipmap.pic_hospital)
			.showImageOnFail(R.mipmap.pic_hospital)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(5))
			.considerExifParams(true).build();

    public HospitalForSearchAdapter(Context context, List<SearchHospitalItem> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
         // Final so the click listener can read it later.
         final SearchHospitalItem item = list.get(position);
    	 Holder holder;
        if(convertView == null) {
        	convertView = mInflater.inflate(R.layout.item_fragment_hospital,null);
			holder = new Holder();
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_hospital_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.tv_hospitalLevel = (TextView) convertView.findViewById(R.id.tv_hospitalLevel);
			holder.tv_order_success=(TextView) convertView.findViewById(R.id.tv_order_success);
			holder.ll_hospital=(LinearLayout) convertView.findViewById(R.id.ll_hospital);
			convertView.setTag(holder);
		} else {
			// 重复使用已生成的view，节省了再次生成该view的资源开销
			holder = (Holder) convertView.getTag();
			// 清空已生成view的内容
			reset(holder);
		}
             // The path depends only on the hospital id, so an id of 42 points to 42_b.jpg.
             String url = "http://images.hospital-app.example/static/images/hop-info/b/"+item.getHospitalId()+"_b.jpg";
             // Logs the URL at error level under the tag "url" each time a row is bound.
             Log.e("url", ""+url);
             ImageLoader.getInstance().displayImage(url,  holder.iv_head, options_hpic);
             // Set without checks, so null values leave the views empty rather than showing a
             // recycled row's text.
             holder.tv_name.setText(item.getHospitalName());
             holder.tv_hospitalLevel.setText(item.getHospitalLevel());
             // A count of 15 is shown as 预约量15.
             holder.tv_order_success.setText("预约量"+item.getOrderSuccess());
            
        	// Bound to ll_hospital and replaced on every bind, so a click always opens the
        	// hospital the row currently shows.
        	holder.ll_hospital.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,HospitalDetialActivity.class);
					intent.putExtra("hospitalId", item.getHospitalId());
					intent.putExtra("hospitalName",""+item.getHospitalName());
					mContext.startActivity(intent);
				}
			});
        return convertView;
       
    }
    
    /**
     * Leaves the booking-count text alone because bindView always overwrites it.
     */
    private void reset(Holder holder) {
        if (holder.tv_name != null) {
            holder.tv_name.setText("");
        }
        if (holder.tv_hospitalLevel != null) {
        	 holder.tv_hospitalLevel.setText("");
        }
        if (holder.iv_head != null) {
			// A transparent image hides the previous hospital's picture until the new one loads.
			holder.iv_head.setImageResource(android.R.color.transparent);
		
		}
    }
    
    private static class Holder {
		public ImageView iv_head;
		public TextView tv_name;
		public TextView tv_hospitalLevel;
		public TextView tv_order_success;
		public LinearLayout ll_hospital;
	}
   
}
