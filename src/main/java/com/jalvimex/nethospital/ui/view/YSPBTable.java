/*
 * Shows one hospital's doctor schedule: its name, department labels in a MarkLabelView, and a
 * horizontal list of week slots for the chosen department. setData stores the schedule map and
 * week list, fills the labels from the map keys and installs an adapter for the first department.
 * Label clicks build a new adapter for the tapped department. deptNameStrings links a label index
 * back to its map key.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentDoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanWeekInfo;
import com.jalvimex.nethospital.ui.adapter.DoctorPaibanWeekAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YSPBTable extends LinearLayout {
    private String hospitalId;
    private String hospitalName;
    private MarkLabelView deptNames;
    private HListView hListView;
    private TextView tvHospitalName;
    private LinearLayout llPB;
    private Map<String, List<DepartmentDoctorPaibanInfo>> pblb;
    private List<DoctorPaibanWeekInfo> weekList;
    /**
     * Passing this type to the (Context, int) constructor colors the hospital name.
     */
    public static final int THIS_TYPE = 0; //本院排班
    /**
     * Label order comes from the order the map's keySet iterated in setData.
     */
    private List<String> deptNameStrings = new ArrayList<>();
    private Map<String, DoctorPaibanWeekAdapter> pbAdapterMap;


    public YSPBTable(Context context) {
        this(context, null);
    }

    public YSPBTable(Context context, int type) {
        this(context, null);
        if (type == THIS_TYPE) {
            // The view already exists here because the delegated constructor has inflated the
            // layout.
            tvHospitalName.setTextColor(Color.parseColor("#2db4aa"));
        }
        pbAdapterMap = new HashMap<>();
    }

    public YSPBTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YSPBTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, which looks up the children of this layout.
        View.inflate(getContext(), R.layout.yspb_view, this);
        initView();
    }

    private void initView() {
        deptNames = (MarkLabelView) findViewById(R.id.market_view);
        hListView = (HListView) findViewById(R.id.hlistview);
        tvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        llPB = (LinearLayout) findViewById(R.id.ll_pb);
        deptNames.setOnLabelClickListener(new MarkLabelView.OnLabelClickListener() {
            @Override
            public void onClick(int index) {
                // The index maps to a key through deptNameStrings. The cast requires the map's
                // values to be ArrayList instances, or a ClassCastException follows.
                String deptNameString = deptNameStrings.get(index);
                ArrayList<DepartmentDoctorPaibanInfo> departmentDoctorPaibanInfos = (ArrayList<DepartmentDoctorPaibanInfo>) pblb.get(deptNameString);
                DoctorPaibanWeekAdapter paibanWeekAdapter = new DoctorPaibanWeekAdapter(getContext(), weekList, departmentDoctorPaibanInfos, hospitalId, hospitalName, deptNameString);
                hListView.setAdapter(paibanWeekAdapter);
                Log.e("test", "onClick: " + deptNameString);
                Log.e("test", "onClick: " + departmentDoctorPaibanInfos);
            }
        });
    }

    public void setData(String hospitalId, String hospitalName, Map<String, List<DepartmentDoctorPaibanInfo>> pblb, List<DoctorPaibanWeekInfo> weekList) {
        // String concatenation turns a null argument into the text "null" rather than leaving a
        // null field.
        this.hospitalId = "" + hospitalId;
        this.hospitalName = "" + hospitalName;
        this.pblb = pblb;
        this.weekList = weekList;
        tvHospitalName.setText(this.hospitalName);

        // Key order follows the given map; a HashMap gives no fixed order.
        Set<String> depts = pblb.keySet();

        if (depts.size() > 0) {
            llPB.setVisibility(VISIBLE);
            deptNameStrings.clear();
            for (String dept : depts) {
                deptNameStrings.add(dept);
            }
            // setDatas selects the first label, which through the label listener already installs
            // an adapter for the first department. The lines below then install one for the same
            // department.
            deptNames.setDatas(deptNameStrings);

            String deptNameString = deptNameStrings.get(0);
            ArrayList<DepartmentDoctorPaibanInfo> departmentDoctorPaibanInfos = (ArrayList<DepartmentDoctorPaibanInfo>) pblb.get(deptNameString);

            DoctorPaibanWeekAdapter paibanWeekAdapter = new DoctorPaibanWeekAdapter(getContext(), weekList, departmentDoctorPaibanInfos, this.hospitalId, this.hospitalName, deptNameString);

            hListView.setAdapter(paibanWeekAdapter);
        }else {
            // An empty map hides the schedule area; the hospital name above is still set.
            llPB.setVisibility(GONE);
        }
    }
}
