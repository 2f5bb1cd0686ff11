/*
 * Binds one row per HospitalInfoDoctorList, showing avatar, name, title, hospital with
 * departments, score, order count and feature text, and opens DoctorHome for the tapped doctor.
 * Recycled rows are cleared by reset before binding, because each text is set only when its value
 * is non-empty and would otherwise keep the previous doctor's text. Avatars load through the
 * shared ImageLoader with rounded corners and memory and disk caching.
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
import com.jalvimex.nethospital.common.entity.HospitalInfoDoctorList;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorHome;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class DoctorItemAdapter extends BaseListAdapter<HospitalInfoDoctorList> {

	/**
	 * Both option sets are built once in the constructor. Each uses one default avatar for
	 * loading, an empty address and a failed load, with corner radius 5.
	 */
	private DisplayImageOptions options_man;
	private DisplayImageOptions options_woman;

	public DoctorItemAdapter(Context context, List<HospitalInfoDoctorList> list) {
		super(context, list);
		// 男
		options_man = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.avatar_default_man)
				.showImageForEmptyUri(R.mipmap.avatar_default_man)
				.showImageOnFail(R.mipmap.avatar_default_man)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
		options_woman = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.avatar_default_woman)
				.showImageForEmptyUri(R.mipmap.avatar_default_woman)
				.showImageOnFail(R.mipmap.avatar_default_woman)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		final HospitalInfoDoctorList doctor = list.get(position);

		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_doctor_info, null);
			holder = new Holder();
			// 头像
			holder.iv_head = (ImageView) convertView
					.findViewById(R.id.doctor_image);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.text_doctor_name);
			holder.text_position = (TextView) convertView
					.findViewById(R.id.text_position);
			holder.hospital_name_and_department = (TextView) convertView
					.findViewById(R.id.hospital_name_and_department);
			// 评分
			holder.text_grade = (TextView) convertView
					.findViewById(R.id.text_grade);
			// 订单数量
			holder.text_amount = (TextView) convertView
					.findViewById(R.id.text_amount);
			// 特长
			holder.doctor_feature = (TextView) convertView
					.findViewById(R.id.doctor_feature);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// Clears the recycled row's texts and image, so any field skipped below for an empty
			// value does not show the previous doctor.
			reset(holder);
		}
		// 显示头像
		if (StringUtil.isNotEmpty(doctor.getDoctorImageUrl())) {
			// A non-empty address is passed to the loader as given, with nothing prefixed.
			String url = "" + doctor.getDoctorImageUrl();
			ImageLoader.getInstance().displayImage(url, holder.iv_head,
					options_man);
		} else {
			// No address shows the default avatar and drops a load still running for this view.
			ImageLoader.getInstance().displayImage(null, holder.iv_head, options_man);
		}
		// 医生姓名
		if (StringUtil.isNotEmpty(doctor.getDoctorName())) {
			holder.tv_name.setText(doctor.getDoctorName());
		}
		// 医生级别
		if (StringUtil.isNotEmpty(doctor.getDoctorTitle())) {
			holder.text_position.setText(doctor.getDoctorTitle());
		}
		// 医院和科室
		if (StringUtil.isNotEmpty(doctor.getHospitalName())) {

			// Department names are joined with no separator, and the result follows the hospital
			// name after one space. For hospital H and departments [A, B] the label reads "H AB";
			// a null department list gives "H ". An empty hospital name leaves the label blank, as
			// reset left it.
			String departmentName = "";
			if (doctor.getDepartmentName() != null) {
				for (String department : doctor.getDepartmentName()) {
					departmentName += department;
				}
			}

			holder.hospital_name_and_department.setText(doctor
					.getHospitalName() + " " + departmentName);
		}
		// 评分
		if (StringUtil.isNotEmpty(doctor.getScore())) {
			holder.text_grade.setText(doctor.getScore());
		}
		// 订单数量
		if (StringUtil.isNotEmpty("" + doctor.getOrderCount())) {
			holder.text_amount.setText("" + doctor.getOrderCount());
		}
		// 特长
		if (StringUtil.isNotEmpty(doctor.getFeature())) {
			holder.doctor_feature.setText(doctor.getFeature());
		}
		// A new listener is set on every bind, so a tap on a recycled view opens this position's
		// doctor. The id is sent as a string, along with the activity extra set to doctoritem.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DoctorHome.class);
				intent.putExtra("doctorId", "" + doctor.getDoctorId());
				intent.putExtra("activity", "doctoritem");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The null checks let this run on a holder whose views were not found in the layout.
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

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class Holder {
		public ImageView	iv_head;
		public TextView tv_name, text_position, hospital_name_and_department,
				text_grade, text_amount, doctor_feature;
	}
}
