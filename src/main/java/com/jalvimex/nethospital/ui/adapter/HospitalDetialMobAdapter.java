/*
 * Shows a list of named entries in which one row, the one at mSelectIndex, is drawn selected. The
 * adapter does not handle clicks itself: it passes the tapped position to the listener given to
 * the constructor. The caller decides whether to move the selection through setmSelectIndex.
 * Reused rows are reset so that only the row at the selected index keeps the selected state.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.vo.HospitalDetailMobVo;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 医院数据!
 */
public class HospitalDetialMobAdapter extends BaseListAdapter<HospitalDetailMobVo> {
    private OnItemClickListener mOnItemClickListener;

    /**
     * Starts at 0, so the first row is highlighted until the caller picks another index.
     */
    private int mSelectIndex = 0;

    public HospitalDetialMobAdapter(Context context, List<HospitalDetailMobVo> list, OnItemClickListener onItemClickListener) {
        super(context, list);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        HospitalDetailMobVo item = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hospital_detial_mob, null);
            holder = new ViewHolder();
            holder.item_text_hospital_dep_name = (TextView) convertView.findViewById(R.id.text_hospital_mob_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            reset(holder);
        }

        if (StringUtil.isNotEmpty(item.getName())) {
            holder.item_text_hospital_dep_name.setText("" + item.getName());
        }
        // reset has already cleared the selected flag, so with mSelectIndex 2 only the row bound
        // at position 2 is shown selected, even after rows are recycled.
        if (mSelectIndex == position) {
            holder.item_text_hospital_dep_name.setSelected(true);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the position to the caller without changing mSelectIndex; rows only show a
                // new selection after setmSelectIndex is called and they are bound again.
                HospitalDetialMobAdapter.this.mOnItemClickListener.onClick(position);
            }
        });
        return convertView;

    }

    private void reset(ViewHolder holder) {
        if (holder.item_text_hospital_dep_name != null) {
            holder.item_text_hospital_dep_name.setSelected(false);
            holder.item_text_hospital_dep_name.setText("");
        }
    }

    /**
     * 得到mSelectIndex的值
     */
    public int getmSelectIndex() {
        return mSelectIndex;
    }

    /**
     * 设置mSelectIndex
     */
    public void setmSelectIndex(int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
    }

    private class ViewHolder {
        TextView item_text_hospital_dep_name;
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }

}
