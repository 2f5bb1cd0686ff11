/*
 * Plain BaseAdapter over doctor search results, showing an avatar, name and title in each row. A
 * row is inflated once, its holder is kept in the tag, and on reuse any running image load is
 * cancelled and the old picture and texts are cleared. Tapping a row opens DoctorHome with the
 * doctor id passed as a String.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorHome;

import java.util.List;

public class HomeDoctorCatalogAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so getCount and getView always read the caller's current list contents.
	 */
	List<SearchDoctorItemInfo> array;
	LayoutInflater inflater;
	private Context mContext;
	
	
	/**
	 * Caches in memory and on disk, and shows the default male avatar while loading, for an empty
	 * URL and on failure.
	 */
	private DisplayImageOptions optionsman = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageOnLoading(R.mipmap.avatar_default_man)
			.showImageForEmptyUri(R.mipmap.avatar_default_man)
			.showImageOnFail(R.mipmap.avatar_default_man).build();

	
	public HomeDoctorCatalogAdapter(Context context,List<SearchDoctorItemInfo> myArray) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		array=myArray;
	}

	@Override
	public int getCount() {

		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not tied to a doctor.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_expert_doctor, null);
			holder = new ViewHolder();
			holder.doctor_name = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.doctor_position = (TextView) convertView.findViewById(R.id.doctor_position);
			holder.expert_icon = (ImageView) convertView.findViewById(R.id.expert_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused row drops the previous doctor's photo, a load still running for it, and texts.
			ImageLoader.getInstance().cancelDisplayTask(holder.expert_icon);
			holder.expert_icon.setImageDrawable(null);
			holder.doctor_name.setText("");
			holder.doctor_position.setText("");
		}
		// Only a non-empty URL starts a load. Otherwise a reused row keeps the null drawable set
		// above, and a new row keeps whatever its layout defines.
		if (StringUtil.isNotEmpty(array.get(position).getDoctorImageUrl())) {
			String url = array.get(position).getDoctorImageUrl();
			ImageLoader.getInstance().displayImage(url, holder.expert_icon,optionsman);
		}
		if (StringUtil.isNotEmpty(array.get(position).getDoctorName() )) {
			holder.doctor_name.setText(array.get(position).getDoctorName());
		}
		if (StringUtil.isNotEmpty(array.get(position).getDoctorTitle() )) {
			holder.doctor_position.setText(array.get(position).getDoctorTitle());
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mContext,DoctorHome.class);
				// The list is read by position when the click happens, not when the row is bound;
				// ""+ makes the extra a String whatever type getDoctorId returns.
				intent.putExtra("doctorId",""+array.get(position).getDoctorId());
				mContext.startActivity(intent);
			}
		});
		
	

		return convertView;
	}

	private class ViewHolder {
		ImageView expert_icon;
		TextView doctor_name;
		TextView doctor_position;
	}

}
