/*
 * Backs an expandable list whose groups are area names and whose children are hospitals, both
 * looked up by position. Group g shows area.get(g) and its children come from hospitaldata.get(g),
 * so the two lists must line up index for index. Tapping a child row opens the waiting-for-call
 * screen with that hospital's id, name and expert flag as string extras.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.WaitCallHospitalInfo;
import com.jalvimex.nethospital.ui.WaitForCallHome;

import java.util.ArrayList;
import java.util.Map;

public class ExpandableHospitalListAdapter extends BaseExpandableListAdapter {
    LayoutInflater mInflater;
    ArrayList<String> area;
    ArrayList<ArrayList<WaitCallHospitalInfo>> hospitaldata;

    /**
     * Area-keyed hospital lists, stored from the constructor. Group and child lookups below go
     * through area and hospitaldata instead.
     */
    Map<String, ArrayList<WaitCallHospitalInfo>> map;

    public Context mContext;

    public ExpandableHospitalListAdapter(Context context, ArrayList<String> area, Map<String, ArrayList<WaitCallHospitalInfo>> map, ArrayList<ArrayList<WaitCallHospitalInfo>> hospitaldata) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.area = area;
        this.map = map;
        this.hospitaldata = hospitaldata;
    }


    @Override
    public int getGroupCount() {
        return area.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if hospitaldata has fewer lists than area has names.
        return hospitaldata.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return area.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hospitaldata.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are the positions themselves, so a child id is unique only within its own group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expand_hospital_area, null);
        }
        if (convertView != null) {
            convertView.setClickable(true);
        }

        TextView Tarea = (TextView) convertView.findViewById(R.id.parent_textview);
        Tarea.setText(area.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expandable_hospital_list, null);
        }
        // Background and listener are set again on every bind, because a recycled child view may
        // have shown another hospital.
        convertView.setBackgroundColor(Color.WHITE);
        // Captures this call's positions but reads hospitaldata only when tapped, so the lists
        // must still hold that index at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WaitForCallHome.class);
                // Each value gets "" appended so it travels as a string extra. A numeric id 12
                // becomes "12", and a null name becomes "null".
                intent.putExtra("hospitalId", hospitaldata.get(groupPosition).get(childPosition).getHsptlid() + "");
                intent.putExtra("hospitalName", hospitaldata.get(groupPosition).get(childPosition).getName() + "");
                intent.putExtra("hasExpert", hospitaldata.get(groupPosition).get(childPosition).getHas_expert() + "");
                Log.e("mytype", hospitaldata.get(groupPosition).get(childPosition).getHas_expert() + "");
                mContext.startActivity(intent);

            }
        });
        TextView hospitalname = (TextView) convertView.findViewById(R.id.second_textview);
        hospitalname.setText(hospitaldata.get(groupPosition).get(childPosition).getName());
        return convertView;
    }

    /**
     * Returning true lets child rows be selected, while the tap itself is handled by the listener
     * set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
