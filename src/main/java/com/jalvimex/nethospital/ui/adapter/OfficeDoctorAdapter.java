/*
 * Lists OfficePaibanInfo schedule entries for one hospital and office. Each row is either a named
 * doctor or a general entry, depending on whether getYsid() is non-empty. bindView inflates
 * item_office_pbinfo once per row view, keeps its views in a Holder tag and clears recycled rows
 * through reset before filling them. Named doctors get a portrait loaded by ImageLoader from a URL
 * built from the hospital id and doctor id. Both kinds of row open DoctorDetialActivity, but with
 * different extras. The hospital and office ids are fixed when the adapter is constructed.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.OfficePaibanInfo;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorDetialActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class OfficeDoctorAdapter extends BaseListAdapter<OfficePaibanInfo> {

	/**
	 * mOfficeId is sent only as the depCode extra for entries without a doctor id. mHospitalId
	 * goes into the portrait URL and into every click intent.
	 */
	private String mOfficeId;
	private String mHospitalId;

	/**
	 * The two option sets differ only in the default avatar shown while loading and for empty or
	 * failed URIs. The set is chosen per doctor in bindView.
	 */
	private DisplayImageOptions options_man = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.avatar_default_man)
			.showImageForEmptyUri(R.mipmap.avatar_default_man)
			.showImageOnFail(R.mipmap.avatar_default_man).cacheInMemory(true)
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(5))
			.considerExifParams(true).build();

	private DisplayImageOptions options_woman = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.avatar_default_woman)
			.showImageForEmptyUri(R.mipmap.avatar_default_woman)
			.showImageOnFail(R.mipmap.avatar_default_woman).cacheInMemory(true)
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(5))
			.considerExifParams(true).build();

	public OfficeDoctorAdapter(Context context, List<OfficePaibanInfo> list,
			String hospitalId, String officeId) {
		super(context, list);
		this.mHospitalId = hospitalId;
		this.mOfficeId = officeId;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		final OfficePaibanInfo doctor = list.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_office_pbinfo, null);
			holder = new Holder();
			holder.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_doctor_head);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_doctor_name);
			holder.tv_desc = (TextView) convertView
					.findViewById(R.id.tv_doctor_desc);
			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_doctor_level);
			holder.departmentName = 
					(TextView) convertView.findViewById(R.id.departmentName);
			holder.layout_docdesc=(LinearLayout) convertView.findViewById(R.id.layout_paibai_shanchang);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			reset(holder);
		}
		// The department name is hidden on every bind, so it never shows in these rows.
		holder.departmentName.setVisibility(TextView.GONE);

		// A non-empty getYsid() selects the named-doctor branch; anything else is shown as a
		// general entry.
		if (StringUtil.isNotEmpty(doctor.getYsid())) {
			holder.layout_docdesc.setVisibility(LinearLayout.VISIBLE);
			// For example, hospital id H1 and doctor id D2 give a path ending in H1/H1_D2.jpg.
			String url = "http://m.guahao.example/app_static/images/doc-info/" + mHospitalId + "/"
					+ mHospitalId + "_" + doctor.getYsid() + ".jpg";
			
			// The two literal comparisons pick the placeholder set. If getYsxb() matches neither,
			// no load starts and iv_head stays as reset left it, with its bitmap cleared.
			if("男".equals(doctor.getYsxb())){
				ImageLoader.getInstance().displayImage(url,
						holder.iv_head, options_man);
			}
			
			if("女".equals(doctor.getYsxb())){
				ImageLoader.getInstance().displayImage(url,
						holder.iv_head, options_woman);
			}
			
			holder.tv_name.setText(doctor.getYsxm());
			holder.tv_desc.setText(doctor.getDocdesc());
			holder.tv_level.setText(doctor.getYszc());
			doctor.getPbweek().trim().replace(" ", "/");
			// A doctor row sends doctorId and hospitalId, plus getKsmc() under both the ysksmc and
			// ksmc keys.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							DoctorDetialActivity.class);
					intent.putExtra("doctorId", doctor.getYsid());
					intent.putExtra("hospitalId", mHospitalId);
					intent.putExtra("ysksmc", doctor.getKsmc());
					intent.putExtra("ksmc", doctor.getKsmc());
					mContext.startActivity(intent);
				}
			});
		} else {
			// A general entry hides the description layout and shows a fixed picture and a fixed
			// name literal. Its click sends depCode from mOfficeId instead of a doctor id.
			holder.layout_docdesc.setVisibility(LinearLayout.GONE);
			holder.iv_head.setImageResource(R.mipmap.pic_gopc);
			holder.tv_name.setText("普通号");
			holder.tv_desc.setText("");
			holder.tv_level.setText(doctor.getYszc());
			doctor.getPbweek().trim().replace(" ", "/");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							DoctorDetialActivity.class);
					intent.putExtra("depCode", mOfficeId);
					intent.putExtra("hospitalId", mHospitalId);
					intent.putExtra("ksmc", doctor.getKsmc());
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Clears the previous entry's text and images and cancels a portrait still loading for the
	 * row. Views that are null are skipped.
	 */
	private void reset(Holder holder) {
		if (holder.tv_name != null) {
			holder.tv_name.setText("");
		}

		if (holder.tv_desc != null) {
			holder.tv_desc.setText("");
		}

		if (holder.iv_head != null) {
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_head);
			holder.iv_head.setImageBitmap(null);
		}

		if (holder.iv_yy_state != null) {
			holder.iv_yy_state.setImageBitmap(null);
		}

		if (holder.tv_level != null) {
			holder.tv_level.setText("");
		}
	}

	private static class Holder {
		public ImageView iv_head;
		public TextView tv_name;
		public TextView tv_level;
		public TextView tv_desc;
		public ImageView iv_yy_state;
		public TextView departmentName;
		private LinearLayout layout_docdesc;
	}

}
