/*
 * Binds one list row per DoctorHyVo, each holding two independent slot blocks, sw and xw, built
 * from getSwh and getXwh of the first entry in the item's info list. For each block, bindView
 * picks one display state from the slot's counter and status in a fixed order, then sets the
 * label, the selected state of three text views and the image visibility. Only the bookable state
 * attaches a click listener, which resolves an id from getPbid or getYypbid and opens either
 * SelectVisitTimeActivity with the slot or LoginActivity. Recycled rows pass through reset first,
 * so no listener from an earlier position survives.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorHy;
import com.jalvimex.nethospital.common.entity.vo.DoctorHyVo;
import com.jalvimex.nethospital.common.util.NumberFormatUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.TimeUtil;
import com.jalvimex.nethospital.ui.SelectVisitTimeActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import java.util.Date;
import java.util.List;

/**
 * 医生按日期的上午/下午号源列表
 */
public class DoctorDetialDepAdapter extends BaseListAdapter<DoctorHyVo> {

	/**
	 * Hospital id from the constructor, written onto a slot with setYyid just before the slot is
	 * put into the SelectVisitTimeActivity intent; it is not used for display.
	 */
	private String mHospitalId;

	public DoctorDetialDepAdapter(Context context, List<DoctorHyVo> list,String hospitalId) {
		super(context, list);
		this.mHospitalId = hospitalId;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		final DoctorHyVo item = list.get(position);
		ViewHolder holder;
		// Child views are looked up once per inflated row and cached on the tag; later binds of
		// the same view reuse them through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_doctor_detail_layout, null);
			holder = new ViewHolder();

			holder.layout_hy_sw = (RelativeLayout) convertView
					.findViewById(R.id.layout_hy_sw);
			holder.text_hy_day_sw = (TextView) convertView
					.findViewById(R.id.text_hy_day_sw);
			holder.text_hy_xq_sw = (TextView) convertView
					.findViewById(R.id.text_hy_xq_sw);
			holder.text_hy_fy_sw = (TextView) convertView
					.findViewById(R.id.text_hy_fy_sw);
			holder.img_hy_th_sw = (ImageView) convertView
					.findViewById(R.id.img_hy_th_sw);
			holder.text_hy_yy_sw = (TextView) convertView
					.findViewById(R.id.text_hy_yy_sw);

			holder.layout_hy_xw = (RelativeLayout) convertView
					.findViewById(R.id.layout_hy_xw);
			holder.text_hy_day_xw = (TextView) convertView
					.findViewById(R.id.text_hy_day_xw);
			holder.text_hy_xq_xw = (TextView) convertView
					.findViewById(R.id.text_hy_xq_xw);
			holder.text_hy_fy_xw = (TextView) convertView
					.findViewById(R.id.text_hy_fy_xw);
			holder.img_hy_th_xw = (ImageView) convertView
					.findViewById(R.id.img_hy_th_xw);
			holder.text_hy_yy_xw = (TextView) convertView
					.findViewById(R.id.text_hy_yy_xw);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Recycled rows keep their earlier visibility and selection, so each block below sets
			// them again on every bind; reset drops the earlier rows' click listeners.
			reset(holder);
		}

		// 上午预约
		if (null == item.getInfo() || item.getInfo().size() <= 0 || item.getInfo().get(0).getSwh()==null) {
			// Null or empty info, or a first entry without getSwh, hides the whole sw block; both
			// blocks read only index 0 of info, so later entries never show.
			holder.layout_hy_sw.setVisibility(View.GONE);
		} else {
			holder.layout_hy_sw.setVisibility(View.VISIBLE);
			final DoctorHy doctorHy = item.getInfo().get(0).getSwh();
			// item.getDate() is parsed with pattern yyyyMMdd and reformatted as yyyy-MM-dd for the
			// day label, with the weekday taken from the same Date; both blocks parse the same
			// string, so they always show the same day.
			Date date = TimeUtil.stringToDate(item.getDate(), "yyyyMMdd");
			// 挂号星期
			holder.text_hy_xq_sw.setText(TimeUtil.getWeek(date));
			// 挂号日期
			holder.text_hy_day_sw.setText(TimeUtil.dateToString(date,
					"yyyy-MM-dd"));
			// 挂号费用
			holder.text_hy_fy_sw.setText("挂号费用为" + doctorHy.getGhf() + "元");
			// States are tested in this order: a negative getSwsyhy hides the block even though it
			// was just made visible; then getSwpbzt equal to 1 shows 停诊; then a count of 0 shows
			// 已满; then a getPbid that parses to 0 shows plain 预约; anything else is bookable. For
			// example, count 3 with status 1 gives 停诊, because status is checked before the count.
			if (NumberFormatUtil.parseInt(doctorHy.getSwsyhy()) < 0) {
				holder.layout_hy_sw.setVisibility(View.GONE);
			} else {
				if (NumberFormatUtil.parseInt(doctorHy.getSwpbzt()) == 1) {
					// 停诊的处理
					holder.text_hy_yy_sw.setText("停诊");
					// Every branch sets the selected state of all three text views and the image
					// visibility, because a recycled row keeps whatever the previous position set;
					// a new branch must do the same.
					holder.text_hy_yy_sw.setSelected(false);
					// 停诊
					holder.text_hy_xq_sw.setSelected(false);
					holder.text_hy_day_sw.setSelected(false);
					// The image is made visible only in the 停诊 state.
					holder.img_hy_th_sw.setVisibility(View.VISIBLE);
				} else if (NumberFormatUtil.parseInt(doctorHy.getSwsyhy()) == 0) {
					// 已满号
					holder.text_hy_yy_sw.setText("已满");
					holder.text_hy_yy_sw.setSelected(false);
					// 已满
					holder.text_hy_xq_sw.setSelected(false);
					holder.text_hy_day_sw.setSelected(false);
					holder.img_hy_th_sw.setVisibility(View.GONE);
				} else if (NumberFormatUtil.parseInt(doctorHy.getPbid()) == 0) {
					// 预约
					holder.text_hy_yy_sw.setText("预约");
					// 预约
					holder.text_hy_yy_sw.setSelected(false);
					holder.text_hy_xq_sw.setSelected(false);
					holder.text_hy_day_sw.setSelected(false);
					// This state attaches no listener, and reset has already cleared any earlier
					// one, so the block does not respond to clicks.
					holder.img_hy_th_sw.setVisibility(View.GONE);
				} else {

					// Bookable state: with count "3" and a pbid that parses to non-zero, the label
					// reads 预约(3), and this is the only state that selects the three text views.
					holder.text_hy_yy_sw.setText("预约("
							+ NumberFormatUtil.parseInt(doctorHy.getSwsyhy())
							+ ")");
					// 在预约
					holder.text_hy_yy_sw.setSelected(true);
					holder.text_hy_xq_sw.setSelected(true);
					holder.text_hy_day_sw.setSelected(true);
					holder.img_hy_th_sw.setVisibility(View.GONE);
					holder.layout_hy_sw.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The count is read again from the slot object when tapped, so a tap
							// does nothing unless it is above 0 at that moment.
							if (NumberFormatUtil
									.parseInt(doctorHy.getSwsyhy()) > 0) {
								// 有号进行预约
								// 判断是否登录
								String pbid = null;
								
								// getPbid is preferred and getYypbid is the fallback; when both
								// are empty the tap does nothing.
								if (StringUtil.isNotEmpty(doctorHy.getPbid())) {
									pbid = doctorHy.getPbid();
								}else if (StringUtil.isNotEmpty(doctorHy.getYypbid())) {
									pbid = doctorHy.getYypbid();
								}

								if (StringUtil.isNotEmpty(pbid)) {
									// When not logged in, LoginActivity is started with no extras,
									// so the slot is not carried over.
									if (HiApplcation.getInstance().isLogin()) {
										Intent intents = new Intent(mContext,
												SelectVisitTimeActivity.class);
										// Type 0 marks a slot opened from the sw block, while the
										// xw listener uses 1. Type and hospital id are written
										// onto the slot object itself before it goes into the
										// intent as the doctorHy extra.
										doctorHy.setType(0);
										doctorHy.setYyid(mHospitalId);
										intents.putExtra("doctorHy", doctorHy);
										mContext.startActivity(intents);

									} else {
										Intent intent = new Intent(mContext,
												LoginActivity.class);
										mContext.startActivity(intent);
									}
								}
							}
						}
					});
				}
			}

		}

		// 下午有号处理&停诊
		if (null == item.getInfo() || item.getInfo().size() <= 0 || item.getInfo().get(0).getXwh()==null) {
			// The xw block mirrors the sw block step for step, reading getXwh with getXwsyhy and
			// getXwpbzt; the order of state checks and the pbid fallback are the same.
			holder.layout_hy_xw.setVisibility(View.GONE);
		} else {
			holder.layout_hy_xw.setVisibility(View.VISIBLE);
			final DoctorHy doctorHy = item.getInfo().get(0).getXwh();
			Date date = TimeUtil.stringToDate(item.getDate(), "yyyyMMdd");
			// 挂号星期
			holder.text_hy_xq_xw.setText(TimeUtil.getWeek(date));
			// 挂号日期
			holder.text_hy_day_xw.setText(TimeUtil.dateToString(date,
					"yyyy-MM-dd"));
			// 挂号费用
			holder.text_hy_fy_xw.setText("挂号费用为" + doctorHy.getGhf() + "元");
			if (NumberFormatUtil.parseInt(doctorHy.getXwsyhy()) < 0) {
				holder.layout_hy_xw.setVisibility(View.GONE);
			} else {
				if (NumberFormatUtil.parseInt(doctorHy.getXwpbzt()) == 1) {
					// 停诊的处理
					holder.text_hy_yy_xw.setText("停诊");
					holder.text_hy_yy_xw.setSelected(false);
					// 停诊
					holder.text_hy_xq_xw.setSelected(false);
					holder.text_hy_day_xw.setSelected(false);
					holder.img_hy_th_xw.setVisibility(View.VISIBLE);
				} else if (NumberFormatUtil.parseInt(doctorHy.getXwsyhy()) == 0) {
					// 已满号
					holder.text_hy_yy_xw.setText("已满");
					holder.text_hy_yy_xw.setSelected(false);
					// 已满
					holder.text_hy_xq_xw.setSelected(false);
					holder.text_hy_day_xw.setSelected(false);
					holder.img_hy_th_xw.setVisibility(View.GONE);
				} else if (NumberFormatUtil.parseInt(doctorHy.getPbid()) == 0) {
					// 预约
					holder.text_hy_yy_xw.setText("预约");
					// 预约
					holder.text_hy_yy_xw.setSelected(false);
					holder.text_hy_xq_xw.setSelected(false);
					holder.text_hy_day_xw.setSelected(false);
					holder.img_hy_th_xw.setVisibility(View.GONE);
				} else {

					holder.text_hy_yy_xw.setText("预约("
							+ NumberFormatUtil.parseInt(doctorHy.getXwsyhy())
							+ ")");
					// 在预约
					holder.text_hy_yy_xw.setSelected(true);
					holder.text_hy_xq_xw.setSelected(true);
					holder.text_hy_day_xw.setSelected(true);
					holder.img_hy_th_xw.setVisibility(View.GONE);

					holder.layout_hy_xw.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (NumberFormatUtil
									.parseInt(doctorHy.getXwsyhy()) > 0) {
								// 有号进行预约
								// 判断是否登录
								String pbid = null;
								if (StringUtil.isNotEmpty(doctorHy.getPbid())) {
									pbid = doctorHy.getPbid();
								}else if (StringUtil.isNotEmpty(doctorHy.getYypbid())) {
									pbid = doctorHy.getYypbid();
								}

								if (StringUtil.isNotEmpty(pbid)) {
									if (HiApplcation.getInstance().isLogin()) {
										Intent intents = new Intent(mContext,
												SelectVisitTimeActivity.class);
										// Type 1 here, against 0 in the sw listener, is the only
										// difference in what the two listeners write onto their
										// slot.
										doctorHy.setType(1);
										doctorHy.setYyid(mHospitalId);
										intents.putExtra("doctorHy", doctorHy);
										mContext.startActivity(intents);

									} else {
										Intent intent = new Intent(mContext,
												LoginActivity.class);
										mContext.startActivity(intent);
									}
								}
							}
						}
					});
				}
			}

		}

		return convertView;
	}

	/**
	 * Runs only for recycled rows, before either block is bound. Clearing both layout listeners
	 * means a block that ends in a non-bookable state cannot open the slot of an earlier position.
	 */
	private void reset(ViewHolder holder) {
		holder.layout_hy_sw.setOnClickListener(null);
		holder.layout_hy_xw.setOnClickListener(null);
		if (holder.item_text_hospital_name != null) {
			holder.item_text_hospital_name.setSelected(false);
			holder.item_text_hospital_name.setText("");
		}
	}

	/**
	 * Cached child views for one row, one set per block, filled once when the row is inflated.
	 */
	private class ViewHolder {
		// 上午
		RelativeLayout layout_hy_sw;
		TextView text_hy_day_sw;
		TextView text_hy_xq_sw;
		TextView text_hy_fy_sw;
		ImageView img_hy_th_sw;
		TextView text_hy_yy_sw;

		// 下午
		RelativeLayout layout_hy_xw;
		TextView text_hy_day_xw;
		TextView text_hy_xq_xw;
		TextView text_hy_fy_xw;
		ImageView img_hy_th_xw;
		TextView text_hy_yy_xw;

		TextView item_text_hospital_name;
	}
}
