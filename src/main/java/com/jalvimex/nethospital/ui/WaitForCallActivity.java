/*
 * Lists hospitals grouped by area in an ExpandableListView. The refresh layout's listener requests
 * the data through NetworkHelper.getWaitforcallHospital, and OnNetOperateSuccess parses the
 * returned JSON into a map from area name to hospitals. The map is flattened into two parallel
 * lists, area and hospitaldata, with the "省直" group first. init then builds the adapter over them,
 * expands every group and sizes the list to its full content height.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.WaitCallHospitalInfo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.ui.adapter.ExpandableHospitalListAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class WaitForCallActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener{
    private ExpandableListView lv_hospital;
    /**
     * Latest parsed response; replaced on every success and passed to the adapter along with the
     * two lists.
     */
    private Map<String, ArrayList<WaitCallHospitalInfo>> map;
    private Map<String, ArrayList<WaitCallHospitalInfo>> map1;
    /**
     * Index i of hospitaldata holds the hospitals of the area at index i of area; both lists are
     * cleared and refilled together.
     */
    private ArrayList<ArrayList<WaitCallHospitalInfo>> hospitaldata=new ArrayList<ArrayList<WaitCallHospitalInfo>>();
    private ArrayList<String> area=new ArrayList<>();
    private ExpandableHospitalListAdapter adapter;//适配器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitforcallactivity);
        initTopBarForLeft("选择医院");
        initRefreshLayout(new OnClickRefreshLayoutListener() {
            @Override
            public void onClick() {
                NetworkHelper.getWaitforcallHospital(0,WaitForCallActivity.this);
            }
        }, true);
    }

    private void init() {
        // Runs after every successful response, so each refresh creates a new adapter over the
        // same list objects.
        adapter = new ExpandableHospitalListAdapter(
                this,area,map,hospitaldata);
        lv_hospital = (ExpandableListView) findViewById(R.id.lv_hospital);
        // 把箭头去了
        lv_hospital.setGroupIndicator(null);
        lv_hospital.setAdapter(adapter);
        // Every group is expanded, and the group click listener below returns true so a tap cannot
        // collapse one.
        for (int i=0;i<adapter.getGroupCount();i++){
            lv_hospital.expandGroup(i);
        }
        ((BaseExpandableListAdapter)lv_hospital.getExpandableListAdapter()).notifyDataSetChanged();
        // Must follow expandGroup: the height is summed from the flattened rows, which include the
        // children of expanded groups only.
        setListViewHeightBasedOnChildren(lv_hospital);
        lv_hospital.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    /**
     * Sets the list height to the sum of every flattened row's measured height plus the dividers
     * between rows; for an ExpandableListView, getAdapter returns the flattened group-and-child
     * adapter. Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
     * measure(0, 0) measures each row with no size limit in either direction.
     */
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // Comes before the null check, so it also runs when the result is null.
        stopRefreshText("", false);
        if (result!=null){
            String temp= (String) result;
            //解析json
            Type mapType = new TypeToken<Map<String, ArrayList<WaitCallHospitalInfo>>>() {}.getType();
            // The result must be a JSON object whose keys are area names and whose values are
            // arrays of hospitals.
            map= new Gson().fromJson(temp, mapType);

            hospitaldata.clear();
            area.clear();
            // The other areas are gathered apart and appended after the loop, which puts "省直"
            // first wherever it sits in the map, while the others keep the map's order.
            ArrayList<ArrayList<WaitCallHospitalInfo>> otherHospitaldata = new ArrayList<>();
            ArrayList<String> otherArea = new ArrayList<>();
            //遍历map获取值，"省直"分组排在最前
            for(Iterator<Map.Entry<String, ArrayList<WaitCallHospitalInfo>>> iter = map.entrySet().iterator(); iter.hasNext();)
            {
                Map.Entry<String, ArrayList<WaitCallHospitalInfo>> entry = iter.next();
                String key = entry.getKey();
                ArrayList<WaitCallHospitalInfo> hospitals = entry.getValue();
                if (key.equals("省直")) {
                    Log.e("key", "" + key);
                    hospitaldata.add(hospitals);
                    area.add(key);
                    continue;
                }
                otherHospitaldata.add(hospitals);
                otherArea.add(key);
            }
            hospitaldata.addAll(otherHospitaldata);
            area.addAll(otherArea);
            // Reached only for a non-null result.
            init();
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {

    }
}
