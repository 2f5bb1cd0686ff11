/*
 * Shows SearchDoctor results in item_home_doctor_layout rows with a portrait, name, title text,
 * description and hospital name. bindView caches the views in a ViewHolder tag and empties
 * recycled rows with reset. It then sets each text only when that value is non-empty and loads the
 * portrait through ImageLoader. Tapping the row opens DoctorDetialActivity with the entry's
 * hospital and doctor ids.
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
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.SearchDoctor;
import com.jalvimex.nethospital.common.util.PhotoUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorDetialActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class SearchDoctorAdapter extends BaseListAdapter<SearchDoctor> {
	/**
	 * The two option sets differ only in the default head picture used while loading and for empty
	 * or failed URIs. No displayer is set, so unlike the other adapters the portraits are not
	 * rounded.
	 */
	private DisplayImageOptions options_man = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.mipmap.doctor_head_default_man)
			.showImageForEmptyUri(R.mipmap.doctor_head_default_man)
			.showImageOnFail(R.mipmap.doctor_head_default_man)
			.considerExifParams(true).build();

	private DisplayImageOptions options_woman = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.mipmap.doctor_head_default_woman)
			.showImageForEmptyUri(R.mipmap.doctor_head_default_woman)
			.showImageOnFail(R.mipmap.doctor_head_default_woman)
			.considerExifParams(true).build();

	public SearchDoctorAdapter(Context context, List<SearchDoctor> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final SearchDoctor item = list.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_doctor_layout,
					null);
			holder = new ViewHolder();
			holder.item_img_home_doc_pic = (ImageView) convertView.findViewById(R.id.doctor_image);
			holder.item_text_home_doc_name = (TextView) convertView.findViewById(R.id.text_doctor_name);
			holder.item_text_home_doc_zc = (TextView) convertView.findViewById(R.id.text_position);
			holder.item_text_home_doc_tc = (TextView) convertView.findViewById(R.id.doctor_feature);
			holder.item_text_home_doc_hp = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// reset is needed here because the texts below are set only conditionally. Without it,
			// an empty field would keep the value from the row's previous entry.
			reset(holder);
		}

		// A portrait is requested only when both ids are non-empty; otherwise the image view stays
		// as reset left it.
		if (StringUtil.isNotEmpty(item.getHOSPITALID())
				&& StringUtil.isNotEmpty(item.getDOCHISID())) {
			// For example, hospital id H1 and doctor id D2 give a path ending in H1/H1_D2.jpg.
			String url = "http://m.guahao.example/app_static/images/doc-info/"
					+ item.getHOSPITALID() + "/" + item.getHOSPITALID() + "_"
					+ item.getDOCHISID() + ".jpg";

			// Any getDOCSEX() value other than the first literal, including null, uses
			// options_woman.
			if ("男".equals(item.getDOCSEX())) {
				ImageLoader.getInstance().displayImage(url,
						holder.item_img_home_doc_pic, options_man);
			} else {
				ImageLoader.getInstance().displayImage(url,
						holder.item_img_home_doc_pic, options_woman);
			}
		}

		// Each text is set only when StringUtil.isNotEmpty accepts it; otherwise the empty text
		// from reset remains.
		if (StringUtil.isNotEmpty(item.getDOCNAME())) {
			holder.item_text_home_doc_name.setText(""
					+ item.getDOCNAME());
		}

		if (StringUtil.isNotEmpty(item.getDOCTITLE())) {
			holder.item_text_home_doc_zc
					.setText("" + item.getDOCTITLE());
		}

		if (StringUtil.isNotEmpty(item.getDOCDESC())) {
			holder.item_text_home_doc_tc.setText(""
					+ item.getDOCDESC());
		}

		if (StringUtil.isNotEmpty(item.getHOSPITALNAME())) {
			holder.item_text_home_doc_hp
					.setText("" + item.getHOSPITALNAME());
		}

		// The listener is attached even when an id is empty, so the activity can receive empty or
		// null extras.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DoctorDetialActivity.class);
				intent.putExtra("hospitalId", item.getHOSPITALID());
				intent.putExtra("doctorId", item.getDOCHISID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The portrait view is passed to PhotoUtil.releaseImageView and the four texts are emptied.
	 * The null checks skip views the layout lacks.
	 */
	private void reset(ViewHolder holder) {
		if (holder.item_img_home_doc_pic != null) {
			PhotoUtil.releaseImageView(holder.item_img_home_doc_pic);
		}

		if (holder.item_text_home_doc_name != null) {
			holder.item_text_home_doc_name.setText("");
		}

		if (holder.item_text_home_doc_zc != null) {
			holder.item_text_home_doc_zc.setText("");
		}

		if (holder.item_text_home_doc_tc != null) {
			holder.item_text_home_doc_tc.setText("");
		}

		if (holder.item_text_home_doc_hp != null) {
			holder.item_text_home_doc_hp.setText("");
		}
	}

	private class ViewHolder {
		ImageView item_img_home_doc_pic;
		TextView item_text_home_doc_name;
		TextView item_text_home_doc_zc;
		TextView item_text_home_doc_hp;
		TextView item_text_home_doc_tc;
	}
}
