/*
 * Shows department names in a list where one row, by default the first, is drawn as selected, and
 * reports taps by position to the listener given at construction. Rows are recycled, and reset
 * clears the selection and text first, because getView only ever sets selected to true and writes
 * only non-empty names. Changing the selection through setmSelectIndex does not redraw, so the
 * caller must refresh the list.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorForDepartment;
import com.jalvimex.nethospital.common.util.StringUtil;

import java.util.ArrayList;

/**
 * 科室apdater
 */
public class DepartmentItemdeptAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<DoctorForDepartment> doctorForDepartments;
    /**
     * Index of the highlighted row; 0 highlights the first row until it is changed.
     */
    private int mSelectIndex=0;
    private OnItemClickListener mOnItemClickListener;
    /**
     * @param departments 科室列表
     */
    public DepartmentItemdeptAdapter(Context context, ArrayList<DoctorForDepartment> departments,
                                     OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.doctorForDepartments =departments;
        mOnItemClickListener=listener;
    }

    @Override
    public int getCount() {
        return doctorForDepartments.size();
    }

    @Override
    public Object getItem(int i) {
        return doctorForDepartments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getmSelectIndex() {
        return mSelectIndex;
    }

    /**
     * There is no range check, so a value outside the list highlights no row.
     */
    public void setmSelectIndex(int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_hospital_detial_mob,null);
            viewHolder=new ViewHolder();
            viewHolder.item_department_dept=(TextView)convertView.findViewById(R.id.text_hospital_mob_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
            reset(viewHolder);
        }

        if(mSelectIndex==position){
            viewHolder.item_department_dept.setSelected(true);
        }
        // An empty name leaves the text that reset blanked.
        if(StringUtil.isNotEmpty(doctorForDepartments.get(position).getStandardDepName())){
            viewHolder.item_department_dept.setText(""+ doctorForDepartments.get(position).getStandardDepName());
        }
        // A tap only reports the position; the adapter does not move mSelectIndex itself, and it
        // calls the listener without a null check.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击父科室
                mOnItemClickListener.onClick(position);
            }
        });
        return convertView;
    }
    /**
     * Undoes what getView may have set for the row's previous position.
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
    public interface OnItemClickListener{
        //点击某一个科室
        public void onClick(int position);
    }
}
