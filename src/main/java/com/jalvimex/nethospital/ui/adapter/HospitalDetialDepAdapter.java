/*
 * Lists the departments of one hospital, one text per row. The hospital id and name given to the
 * constructor are attached to every click. Tapping a department's text opens OfficeActivity with
 * the department name, the department id and that hospital id and name. Reused rows are reset so
 * that a row whose item has an empty name shows no text.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.HospitalDetialDept;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.OfficeActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 医院数据!
 */
public class HospitalDetialDepAdapter extends BaseListAdapter<HospitalDetialDept> {
    /**
     * Fixed for the adapter's lifetime; every row's click passes these same values to
     * OfficeActivity.
     */
    private String hospitalId;
    private String hospitalName;

    public HospitalDetialDepAdapter(Context context, List<HospitalDetialDept> list, String hospitalId, String hospitalname) {
        super(context, list);
        this.hospitalId = hospitalId;
        this.hospitalName = hospitalname;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        final HospitalDetialDept item = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hospital_detial_dep, null);
            holder = new ViewHolder();
            holder.item_text_hospital_name = (TextView) convertView.findViewById(R.id.text_hospital_dep_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            reset(holder);
        }

        // A reused row was blanked by reset, so an empty department name leaves the text empty.
        if (StringUtil.isNotEmpty(item.getDeptName())) {
            holder.item_text_hospital_name.setText("" + item.getDeptName());
        }
        // Only the text view is clickable, not the whole row, and the listener is replaced on each
        // bind.
        holder.item_text_hospital_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OfficeActivity.class);
                intent.putExtra("departname", item.getDeptName());
                // ""+ makes the department id a String extra whatever type getDeptId returns.
                intent.putExtra("officeId", "" + item.getDeptId());
                intent.putExtra("hospitalId", hospitalId);
                intent.putExtra("hospitalName", hospitalName);
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }

    private void reset(ViewHolder holder) {
        if (holder.item_text_hospital_name != null) {
            // Clears any selected state along with the text before the view shows another
            // department.
            holder.item_text_hospital_name.setSelected(false);
            holder.item_text_hospital_name.setText("");
        }
    }


    private class ViewHolder {
        TextView item_text_hospital_name;
    }

}
