/*
 * Fills a week grid with one row per day from the base list. Each row has a morning cell and an
 * afternoon cell whose text, colour and click behaviour come from the department schedule entries
 * whose dates match that day. bindView reuses recycled row views through a Holder and wipes them
 * with reset. It then scans the whole schedule list for entries matching the row's display date. A
 * bookable cell gets a listener that checks network and login state when tapped, then opens either
 * the login screen or the visit-time screen with the slot, hospital id and names. relaceAll swaps
 * the schedule list and department name and redraws every row.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentDoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorOnedayPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanWeekInfo;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.SelectVisitTimeActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class DoctorPaibanWeekAdapter extends BaseListAdapter<DoctorPaibanWeekInfo> {

    /**
     * Sent as the "source" extra when a tap by a user who is not logged in opens the login screen.
     */
    private final String source = "";
    /**
     * Written into the tapped slot through setYyid just before the slot is put into the visit-time
     * intent.
     */
    private String hospitalId;
    private String hospitalName;
    public Context mContext;
    private DoctorPaibanWeekInfo date;
    /**
     * Schedule entries. Every entry, matching or not, must have a date of at least eight
     * characters and a non-empty info list, because bindView reads both before it compares dates.
     */
    private ArrayList<DepartmentDoctorPaibanInfo> departmentDoctorPaibanInfos;
    /**
     * Read when a cell is tapped, not when it is bound, so a name set later by relaceAll also
     * reaches taps on cells bound earlier.
     */
    private String departmentname;
    public static final String TAG = "DoctorPaibanWeekAdapter";
    private OnItemClickListener onItemClickListener;

    /**
     * days supplies the day rows. departmentDoctorPaibanInfos may be null or empty, and then every
     * slot cell keeps whatever inflate or reset left in it. hospitalId, hospitalName and
     * departmentname are passed on to the booking screen unchanged.
     */
    public DoctorPaibanWeekAdapter(Context context, List<DoctorPaibanWeekInfo> days,
                                   ArrayList<DepartmentDoctorPaibanInfo> departmentDoctorPaibanInfos,
                                   String hospitalId, String hospitalName, String departmentname) {
        super(context, days);
        this.hospitalId = hospitalId;
        mContext = context;
        this.hospitalName = hospitalName;
        this.departmentname = departmentname;
        this.departmentDoctorPaibanInfos = departmentDoctorPaibanInfos;
    }

    /**
     * Swaps in a new schedule list and department name but keeps the day list.
     * notifyDataSetChanged makes every visible row rebind against the new entries.
     */
    public void relaceAll(ArrayList<DepartmentDoctorPaibanInfo> departmentDoctorPaibanInfos, String departmentname){
        this.departmentname = departmentname;
        this.departmentDoctorPaibanInfos = departmentDoctorPaibanInfos;
        this.notifyDataSetChanged();
    }

    /**
     * Each call scans the entire schedule list for one row, so the cost of binding grows with the
     * number of schedule entries.
     */
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // Kept in a field rather than a local because the matching loop reads it through
        // DoctorPaibanWeekAdapter.this.date, past the loop's own local of the same name.
        date = list.get(position);
        Holder holder;
        // A fresh inflate gets a new Holder cached as the tag. A recycled view reuses its Holder
        // and is wiped by reset, so no cell state from the day it showed before survives.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doctorpaibanweek, null);
            holder = new Holder();
            holder.paiban_week = (TextView) convertView.findViewById(R.id.paiban_week);
            holder.paiban_date = (TextView) convertView.findViewById(R.id.paiban_date);
            holder.shangwu = (TextView) convertView.findViewById(R.id.shangwu);
            holder.xiawu = (TextView) convertView.findViewById(R.id.xiawu);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            reset(holder);
        }
        // Empty texts are skipped and keep the blank set by reset, or the layout default on a
        // freshly inflated view.
        if (!TextUtils.isEmpty(date.getDisplayWeek())) {
            holder.paiban_week.setText("" + date.getDisplayWeek());
        }
        if (!TextUtils.isEmpty(date.getDisplayDate())) {
            holder.paiban_date.setText("" + date.getDisplayDate());
        }
        // With a null or empty schedule list, both cells stay as reset or the inflate left them.
        if (departmentDoctorPaibanInfos != null && departmentDoctorPaibanInfos.size() > 0) {
            // Every entry is checked. When more than one entry shares this row's date, the later
            // entry paints over the earlier one.
            for (int i = 0; i < departmentDoctorPaibanInfos.size(); i++) {
                String date = departmentDoctorPaibanInfos.get(i).getDate();
                // Builds the display form from indexes 4–5 and 6–7 of the entry date, so
                // "12345678" gives "56-78". This must equal the row's display date exactly for the
                // entry to apply, and a date shorter than eight characters throws
                // StringIndexOutOfBoundsException.
                String date1 = date.substring(4, 6) + "-" + date.substring(6, 8);
                // Only the first element of the entry's info list is used, and an empty list
                // throws IndexOutOfBoundsException.
                DoctorOnedayPaibanInfo doctorOnedayPaibanInfo = departmentDoctorPaibanInfos.get(i).getInfo().get(0);
                // Final locals, so each listener below sends the slot of its own entry rather than
                // the slot the loop reaches last.
                final DoctorPaibanInfo info = doctorOnedayPaibanInfo.getSwh();
                final DoctorPaibanInfo xiawuinfo = doctorOnedayPaibanInfo.getXwh();
                if (TextUtils.equals(date1, DoctorPaibanWeekAdapter.this.date.getDisplayDate())) {
                    // The if/else below can only give the inactive "预约" state or the bookable
                    // state. The full and stopped checks after it then repaint the cell, so their
                    // order matters. For example, with pbid 0, yypbid null, swsyhy 0 and swpbzt 0,
                    // the cell first reads "预约" and then becomes "已满".
                    if (doctorOnedayPaibanInfo.getSwh() != null) {
                        // With pbid 0 the slot can be bookable only when yypbid is neither null
                        // nor "0". Otherwise the cell shows an unclickable "预约".
                        if (doctorOnedayPaibanInfo.getSwh().getPbid() == 0) {
                            if (doctorOnedayPaibanInfo.getSwh().getYypbid() == null) {
                                holder.shangwu.setClickable(false);
                                holder.shangwu.setBackgroundColor(Color.parseColor("#dedede"));
                                holder.shangwu.setText("预约");
                            } else if (doctorOnedayPaibanInfo.getSwh().getYypbid().equals("0")) {
                                holder.shangwu.setClickable(false);
                                holder.shangwu.setBackgroundColor(Color.parseColor("#dedede"));
                                holder.shangwu.setText("预约");
                            } else {
                                // Bookable needs a remaining count above zero and status 0. For
                                // the same entry this excludes the full and stopped checks below,
                                // so those never repaint a cell that has just received a listener
                                // here.
                                if (doctorOnedayPaibanInfo.getSwh().getSwsyhy() > 0 && doctorOnedayPaibanInfo.getSwh().getSwpbzt() == 0) {
                                    holder.shangwu.setClickable(true);
                                    holder.shangwu.setSelected(true);
                                    holder.shangwu.setText("点击预约");
                                    holder.shangwu.setBackgroundColor(Color.parseColor("#f5b42d"));
                                    // Decides at tap time. Without a network it shows a toast.
                                    // Without a login it opens the login screen. Otherwise it
                                    // sends the morning slot to the visit-time screen together
                                    // with the hospital and department names.
                                    holder.shangwu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        //0 上午 1下午
                                        public void onClick(View v) {
                                            if (onItemClickListener != null) {
                                            }
                                            if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                                                Log.e(TAG, "onClick: 1");
                                                if (!HiApplcation.getInstance().isLogin()) {
                                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                                    intent.putExtra("source", source);
                                                    mContext.startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(mContext, SelectVisitTimeActivity.class);
                                                    // setType and setYyid change the slot object itself
                                                    // before it goes into the intent, so it carries the
                                                    // morning marker and this adapter's hospital id.
                                                    info.setType(0);
                                                    info.setYyid(hospitalId);
                                                    intent.putExtra("DoctorPaibanInfo", info);
                                                    intent.putExtra("hospitalName", hospitalName);
                                                    intent.putExtra("departmentname", departmentname);
                                                    mContext.startActivity(intent);
                                                }

                                            } else {
                                                ToastUtil.INSTANCE.showTextToast("网络未连接");
                                            }


                                        }
                                    });
                                }
                            }
                        } else {
                            // A non-zero pbid skips the yypbid check and goes straight to the
                            // remaining-count and status test.
                            if (doctorOnedayPaibanInfo.getSwh().getSwsyhy() > 0 && doctorOnedayPaibanInfo.getSwh().getSwpbzt() == 0) {
                                //预约
                                holder.shangwu.setClickable(true);
                                holder.shangwu.setSelected(true);
                                holder.shangwu.setText("点击预约");
                                holder.shangwu.setBackgroundColor(Color.parseColor("#f5b42d"));
                                holder.shangwu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    //0 上午 1下午
                                    public void onClick(View v) {
                                        if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                                            if (!HiApplcation.getInstance().isLogin()) {
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                intent.putExtra("source", source);
                                                mContext.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(mContext, SelectVisitTimeActivity.class);
                                                info.setType(0);
                                                info.setYyid(hospitalId);
                                                intent.putExtra("DoctorPaibanInfo", info);
                                                intent.putExtra("hospitalName", hospitalName);
                                                intent.putExtra("departmentname", departmentname);
                                                mContext.startActivity(intent);
                                            }

                                        } else {
                                            ToastUtil.INSTANCE.showTextToast("网络未连接");
                                        }

                                    }
                                });
                            }
                        }
                        // Zero remaining with status 0 gives an unclickable full cell. A positive
                        // count with a status other than 0 or 1 matches no case and keeps the
                        // reset state.
                        if (doctorOnedayPaibanInfo.getSwh().getSwsyhy() == 0 && doctorOnedayPaibanInfo.getSwh().getSwpbzt() == 0) {
                            //预约满
                            holder.shangwu.setClickable(false);
                            holder.shangwu.setBackgroundColor(Color.parseColor("#8e8e93"));
                            holder.shangwu.setText("已满");
                        }
                        // Status 1 gives a stopped cell whatever the remaining count.
                        if (doctorOnedayPaibanInfo.getSwh().getSwpbzt() == 1) {
                            //停诊
                            holder.shangwu.setClickable(false);
                            holder.shangwu.setBackgroundColor(Color.parseColor("#eb0b0b"));
                            holder.shangwu.setText("停诊");
                        }

                    }
                    // The afternoon cell follows the same decision order as the morning cell,
                    // using the afternoon count and status fields.
                    if (doctorOnedayPaibanInfo.getXwh() != null) {
                        if (doctorOnedayPaibanInfo.getXwh().getPbid() == 0) {
                            if (doctorOnedayPaibanInfo.getXwh().getYypbid() == null) {
                                holder.xiawu.setClickable(false);
                                holder.xiawu.setBackgroundColor(Color.parseColor("#dedede"));
                                holder.xiawu.setText("预约");
                            } else if (doctorOnedayPaibanInfo.getXwh().getYypbid().equals("0")) {
                                holder.xiawu.setClickable(false);
                                holder.xiawu.setBackgroundColor(Color.parseColor("#dedede"));
                                holder.xiawu.setText("预约");
                            } else {
                                if (doctorOnedayPaibanInfo.getXwh().getXwsyhy() > 0 && doctorOnedayPaibanInfo.getXwh().getXwpbzt() == 0) {
                                    holder.xiawu.setClickable(true);
                                    holder.xiawu.setSelected(true);
                                    holder.xiawu.setText("点击预约");
                                    holder.xiawu.setBackgroundColor(Color.parseColor("#f5b42d"));
                                    // Same tap flow as the morning listener, but it marks the
                                    // afternoon slot with type 1 before sending it.
                                    holder.xiawu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                                                Log.e(TAG, "onClick: 3");
                                                if (!HiApplcation.getInstance().isLogin()) {
                                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                                    intent.putExtra("source", source);
                                                    mContext.startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(mContext, SelectVisitTimeActivity.class);
                                                    xiawuinfo.setType(1);
                                                    xiawuinfo.setYyid(hospitalId);
                                                    intent.putExtra("DoctorPaibanInfo", xiawuinfo);
                                                    intent.putExtra("hospitalName", hospitalName);
                                                    intent.putExtra("departmentname", departmentname);
                                                    mContext.startActivity(intent);
                                                }

                                            } else {
                                                ToastUtil.INSTANCE.showTextToast("网络未连接");
                                            }


                                        }
                                    });
                                }
                            }
                        } else {
                            if (doctorOnedayPaibanInfo.getXwh().getXwsyhy() > 0 && doctorOnedayPaibanInfo.getXwh().getXwpbzt() == 0) {
                                //预约
                                holder.xiawu.setClickable(true);
                                holder.xiawu.setSelected(true);
                                holder.xiawu.setText("点击预约");
                                holder.xiawu.setBackgroundColor(Color.parseColor("#f5b42d"));
                                holder.xiawu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                                            Log.e(TAG, "onClick: 4");
                                            if (!HiApplcation.getInstance().isLogin()) {
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                intent.putExtra("source", source);
                                                mContext.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(mContext, SelectVisitTimeActivity.class);
                                                xiawuinfo.setType(1);
                                                xiawuinfo.setYyid(hospitalId);
                                                intent.putExtra("DoctorPaibanInfo", xiawuinfo);
                                                intent.putExtra("hospitalName", hospitalName);
                                                intent.putExtra("departmentname", departmentname);
                                                mContext.startActivity(intent);
                                            }

                                        } else {
                                            ToastUtil.INSTANCE.showTextToast("网络未连接");
                                        }

                                    }
                                });
                            }
                        }
                        if (doctorOnedayPaibanInfo.getXwh().getXwsyhy() == 0 && doctorOnedayPaibanInfo.getXwh().getXwpbzt() == 0) {
                            //预约满
                            holder.xiawu.setClickable(false);
                            holder.xiawu.setBackgroundColor(Color.parseColor("#8e8e93"));
                            holder.xiawu.setText("已满");
                        }
                        if (doctorOnedayPaibanInfo.getXwh().getXwpbzt() == 1) {
                            //停诊
                            holder.xiawu.setClickable(false);
                            holder.xiawu.setBackgroundColor(Color.parseColor("#eb0b0b"));
                            holder.xiawu.setText("停诊");
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Clears the slot cells' texts, colours, selection, click state and listeners, and the date and
     * week texts, so that only this row's own day paints them again.
     */
    private void reset(Holder holder) {
        holder.shangwu.setText("");
        holder.xiawu.setText("");
        holder.shangwu.setSelected(false);
        holder.shangwu.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.xiawu.setSelected(false);
        holder.xiawu.setBackgroundColor(Color.parseColor("#ffffff"));
        // Dropping a listener leaves the view clickable, so clickable is cleared after it.
        holder.shangwu.setOnClickListener(null);
        holder.shangwu.setClickable(false);
        holder.xiawu.setOnClickListener(null);
        holder.xiawu.setClickable(false);
        if (holder.paiban_date != null) {
            holder.paiban_date.setText("");
        }
        if (holder.paiban_week != null) {
            holder.paiban_week.setText("");

        }
    }

    /**
     * Caches the four cell views as the row view's tag, so findViewById runs only when a row is
     * first inflated.
     */
    private static class Holder {
        public TextView paiban_week;
        public TextView paiban_date;
        public TextView shangwu;
        public TextView xiawu;
    }

    /**
     * Replaces any earlier callback. Only the latest one is kept.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Intent intent);
    }
}
