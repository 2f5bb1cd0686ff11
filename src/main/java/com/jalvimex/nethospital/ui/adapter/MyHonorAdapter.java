/*
 * Fills list rows with MyHonor entries, each row showing five text values in the item_my_honor
 * layout. On first use of a row view, bindView inflates the layout, finds its TextViews once and
 * keeps them in a Holder set as the view's tag. When a row view is recycled, bindView takes the
 * Holder back from the tag and clears it through reset before writing the new entry's values.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.MyHonor;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class MyHonorAdapter extends BaseListAdapter<MyHonor>{

	/**
	 * Image options with a gray color for loading, empty-URI and failed images, memory and disk
	 * caching, and rounded corners of radius 5.
	 */
	private DisplayImageOptions options_hpic = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.color_999999)
			.showImageForEmptyUri(R.color.color_999999)
			.showImageOnFail(R.color.color_999999)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(5))
			.considerExifParams(true)
			.build();
	
	public MyHonorAdapter(Context context, List<MyHonor> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The entry is read before the view is prepared, so position must lie within the list's
		// range.
		final MyHonor item = list.get(position);
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_my_honor, null);
			holder = new Holder();
			holder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.tv_hospital_office = (TextView) convertView.findViewById(R.id.tv_hospital_office);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_honor_name = (TextView) convertView.findViewById(R.id.tv_honor_name);
			holder.tv_honor_point = (TextView) convertView.findViewById(R.id.tv_honor_point);
			// Storing the Holder as the tag means the findViewById lookups run once per row view
			// rather than on every bind.
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
			// reset empties every field first, so a recycled row never shows text left over from
			// the entry it held before.
			reset(holder);
		}
		
		// Appending an empty string turns each getter's value into text, so a non-String value
		// prints through its toString.
		holder.tv_hospital_name.setText(item.getYymc()+"");
		holder.tv_hospital_office.setText(item.getKsmc()+"");
		holder.tv_time.setText(""+item.getJzsj());
		holder.tv_honor_name.setText(item.getMs()+"");
		// The score is followed by a fixed suffix character; for example, a getFz() of 10 displays
		// as 10 followed by that suffix.
		holder.tv_honor_point.setText(item.getFz()+"分");
		
		return convertView;
	}
	
	/**
	 * Each view is null-checked so that reset still works if the layout lacks one of the ids.
	 */
	private void reset(Holder holder){
		if(holder.tv_hospital_name != null){
			holder.tv_hospital_name.setText("");
		}
		
		if(holder.tv_hospital_office != null){
			holder.tv_hospital_office.setText("");
		}
		
		if(holder.tv_time != null){
			holder.tv_time.setText("");
		}
		
		if(holder.tv_honor_name != null){
			holder.tv_honor_name.setText("");
		}
		
		if(holder.tv_honor_point != null){
			holder.tv_honor_point.setText("");
		}
	}
	
	private static class Holder{
		public TextView tv_hospital_name;
		public TextView tv_hospital_office;
		public TextView tv_time;
		public TextView tv_honor_name;
		public TextView tv_honor_point;
	}

}
