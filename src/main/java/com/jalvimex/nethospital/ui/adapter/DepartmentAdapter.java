/*
 * Binds each DepartmentList into a grid cell that shows its department name.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentList;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * 首页科室表格, one cell per department name
 */
public class DepartmentAdapter extends BaseListAdapter<DepartmentList> {

    public DepartmentAdapter(Context context, ArrayList<DepartmentList> departments) {
        super(context, departments);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when ListView or GridView has none to recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_department_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_department_name)).setText(list.get(position).getDeptName());
        // The name is set on every call, so a reused cell never keeps a previous department's
        // name.
        return convertView;
    }
}
