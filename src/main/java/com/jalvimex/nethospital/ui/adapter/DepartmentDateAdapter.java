/*
 * Binds date strings into the schedule's date strip and highlights the cell at selectedPosition,
 * which callers read and set.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * 科室排班的日期条; the selected date is highlighted
 */
public class DepartmentDateAdapter extends BaseListAdapter<String> {

    /**
     * Defaults to 0, so the first date shows as selected until a position is set.
     */
    private int selectedPosition;

    public DepartmentDateAdapter(Context context, ArrayList<String> dates) {
        super(context, dates);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; notifyDataSetChanged must follow for the strip to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_department_date, parent, false);
        }
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_department_date);
        tv_date.setText(list.get(position));
        boolean selected = position == selectedPosition;
        // Background and text colour are both set on every bind, so a recycled cell that was
        // selected loses its highlight.
        tv_date.setBackgroundColor(selected ? 0xff2ab2a8 : 0xffffffff);
        tv_date.setTextColor(selected ? 0xffffffff : 0xff333333);
        return convertView;
    }
}
