/*
 * Shows department names as rows and draws the row at mSelectIndex, the first one by default, as
 * selected. It keeps the caller's list, recycles rows, and uses reset to clear the previous
 * selection and text. It adds no click handling of its own. setmSelectIndex only stores the index,
 * and the highlight moves on the next refresh.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentItem;
import com.jalvimex.nethospital.common.util.StringUtil;

import java.util.List;

/**
 * 科室apdater
 */
public class DepartmentItemmopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DepartmentItem> departments;
    /**
     * 0 highlights the first row until it is changed.
     */
    private int mSelectIndex=0;
    /**
     * @param departments 科室列表
     */
    public DepartmentItemmopAdapter(Context context, List<DepartmentItem> departments) {
        inflater = LayoutInflater.from(context);
        this.departments =departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int i) {
        return departments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getmSelectIndex() {
        return mSelectIndex;
    }

    public void setmSelectIndex(int mSelectIndex) {
        // Does no range check and no redraw.
        this.mSelectIndex = mSelectIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_hospital_detial_dep,null);
            viewHolder=new ViewHolder();
            viewHolder.item_department_dept=(TextView)convertView.findViewById(R.id.text_hospital_dep_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
            reset(viewHolder);
        }

        if(mSelectIndex==position){
            viewHolder.item_department_dept.setSelected(true);
        }
        // An empty name leaves the text that reset cleared.
        if(StringUtil.isNotEmpty(departments.get(position).getStandardDepName())){
            viewHolder.item_department_dept.setText(""+ departments.get(position).getStandardDepName());
        }

        return convertView;
    }
    /**
     * Needed because getView never sets selected to false and never writes an empty name.
     */
    private void reset(ViewHolder viewHolder){
        if(viewHolder.item_department_dept!=null){
            viewHolder.item_department_dept.setSelected(false);
            viewHolder.item_department_dept.setText("");
        }
    }
    private class ViewHolder {
        TextView item_department_dept;
    }
}
