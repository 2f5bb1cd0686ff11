/*
 * Binds recommended-doctor rows for a list. Each row shows a photo loaded by Universal Image
 * Loader from a path built from the item's hospital and doctor ids, along with the name, title,
 * description and hospital texts. A row is inflated once and then reused through a ViewHolder kept
 * in the view's tag. A reused row is cleared by reset before binding, so any field the new item
 * leaves empty stays blank instead of keeping the previous doctor's text. Tapping a row opens
 * DoctorDetialActivity with the hospital id, doctor id and department.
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
import com.jalvimex.nethospital.common.entity.HomeDoctor;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.PhotoUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorDetialActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class HomeDoctorAdapter extends BaseListAdapter<HomeDoctor> {
	/**
	 * Shared by every row: images are cached in memory and on disk, EXIF orientation is honoured,
	 * and the default male head image is shown while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageOnLoading(R.mipmap.doctor_head_default_man)
			.showImageForEmptyUri(R.mipmap.doctor_head_default_man)
			.showImageOnFail(R.mipmap.doctor_head_default_man).build();
	
	
	public HomeDoctorAdapter(Context context, List<HomeDoctor> list) {
		super(context, list);
	}

	@Override
	public View bindView(final int position, View view, ViewGroup viewGroup) {
		// The item is final so the click listener created below can read it after bindView
		// returns.
		final HomeDoctor item = list.get(position);
		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_home_doctor_layout, null);
			holder = new ViewHolder();
			holder.item_img_home_doc_pic = (ImageView) view.findViewById(R.id.doctor_image);
			holder.item_text_home_doc_name = (TextView) view.findViewById(R.id.text_doctor_name);
			holder.item_text_home_doc_zc = (TextView) view.findViewById(R.id.text_position);
			holder.item_text_home_doc_tc = (TextView) view.findViewById(R.id.doctor_feature);
			holder.item_text_home_doc_hp = (TextView) view.findViewById(R.id.tv_hospital_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			// Clearing first matters because each text below is only set when the item's value is
			// non-empty; without reset a recycled row would keep the old doctor's values.
			reset(holder);
		}
		
		// The file name needs both ids: hospital id 12 and doctor id 34 give a path ending in
		// 12_34.jpg. If either id is empty, no load starts and the image stays as reset left it.
		if(StringUtil.isNotEmpty(item.getHopID()) && StringUtil.isNotEmpty(item.getDocID())){
			String url = Constants.PRODUCT_BASE_URL + "/app_client/images/commend/doc/"+item.getHopID()+"_"+
			item.getDocID()+".jpg";
			ImageLoader.getInstance().displayImage(url,holder.item_img_home_doc_pic, options);
		}
		if(StringUtil.isNotEmpty(item.getDocName())){
			holder.item_text_home_doc_name.setText(""+item.getDocName());
		}
		if(StringUtil.isNotEmpty(item.getDocTitle())){
			holder.item_text_home_doc_zc.setText(""+item.getDocTitle());
		}
		if(StringUtil.isNotEmpty(item.getDocDesc())){
			holder.item_text_home_doc_tc.setText(""+item.getDocDesc());
		}
		if(StringUtil.isNotEmpty(item.getDocHop())){
			holder.item_text_home_doc_hp.setText(""+item.getDocHop());
		}
		
		// A new listener replaces the previous one on every bind, so a reused row always opens the
		// doctor it currently shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mContext,DoctorDetialActivity.class);
				intent.putExtra("hospitalId", item.getHopID());
				intent.putExtra("doctorId", item.getDocID());
				intent.putExtra("ysksmc", item.getDocDep());
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Releases the photo through PhotoUtil and blanks all four texts; each view is null-checked
	 * before use.
	 */
	private void reset(ViewHolder holder) {
		if (holder.item_img_home_doc_pic != null) {
			PhotoUtil.releaseImageView(holder.item_img_home_doc_pic);
		}
		if(holder.item_text_home_doc_name != null){
			holder.item_text_home_doc_name.setText("");
		}
		if(holder.item_text_home_doc_zc != null){
			holder.item_text_home_doc_zc.setText("");
		}
		if(holder.item_text_home_doc_tc != null){
			holder.item_text_home_doc_tc.setText("");
		}
		if(holder.item_text_home_doc_hp != null){
			holder.item_text_home_doc_hp.setText("");
		}
	}

	/**
	 * Holds the row's child views so that findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView item_img_home_doc_pic;
		TextView item_text_home_doc_name;
		TextView item_text_home_doc_zc;
		TextView item_text_home_doc_tc;
		TextView item_text_home_doc_hp;
	}

}
