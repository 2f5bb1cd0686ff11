/*
 * Shows a search page with four bars (city, department, sort order and other filters), each of
 * which opens a drop-down popup under the search layout. All four share the single popupWindow
 * field. Each show method deselects the other bars and dismisses the current popup before it
 * builds a new one. The city and sort lists are built from fixed string arrays into maps for
 * SimpleAdapter. Department groups and their sub-departments come from a network request started
 * by the department bar, and OnNetOperateSuccess refills the two department lists from its result.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentItem;
import com.jalvimex.nethospital.common.entity.DoctorForDepartment;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.ui.adapter.DepartmentItemdeptAdapter;
import com.jalvimex.nethospital.ui.adapter.DepartmentItemmopAdapter;
import com.jalvimex.nethospital.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全网搜索页
 */
public class TransferPatientAllSearchFragment extends BaseFragment implements NetworkHelper.OnNetOperateResponseListener {
    @Bind(R.id.re_city)
    RelativeLayout city;
    @Bind(R.id.text_city_name)
    TextView cityName;
    @Bind(R.id.layout_search_tx)
    LinearLayout search;
    @Bind(R.id.doctor_list)
    ListView DoctorList;
    @Bind(R.id.re_department)
    RelativeLayout department;
    @Bind(R.id.re_composite)
    RelativeLayout composite;
    @Bind(R.id.re_Filter)
    RelativeLayout filter;
    /**
     * Both adapters are created anew each time the department popup opens, and OnNetOperateSuccess
     * notifies whichever pair is current.
     */
    private DepartmentItemdeptAdapter departmentItemdeptAdapter;
    private DepartmentItemmopAdapter departmentItemmopAdapter;
    List<Map<String, Object>> Citydata;
    List<Map<String, Object>> Cityarea;
    ListView contentLv;
    ListView contentLvitem;
    /**
     * The one popup shared by all four bars; each show method dismisses it before replacing it.
     */
    PopupWindow popupWindow;
    ListView Compositelist;
    List<Map<String, Object>> ranking;
    TextView buxian;


    private String City[] = { "浙江"};
    private String RankNum[] = {"consult_custom", "total_order"};
    private String rank[] = {"综合排序", "预约量", "患者评价"};
    private String area[] = { "省直",
            "杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州", "丽水", "义乌",};
    /**
     * Has one entry for each entry of area, 13 of each, in the same order.
     */
    private String AreaNum[] = {"9571", "0571", "0574", "0577", "0573", "0572", "0575", "0579",
            "0570", "0580", "0576", "0578", "1579"};

    private ArrayList<DoctorForDepartment> list = new ArrayList<>();// 分组列表
    private List<DepartmentItem> departmentItems = new ArrayList<>();// 分组内容列表



    /**
     * The city popup clears the other three bars first, and then this bar is marked selected.
     */
    @OnClick(R.id.re_city)
    void SearchCity() {

        showSelectCitytWindow();
        city.setSelected(true);
    }
    @OnClick(R.id.re_department)
    void department() {

        showSelectdepartmentWindow();
        department.setSelected(true);

        // Sent after the popup is built, because the success callback notifies the adapters
        // created there; the request code is 0.
        NetworkHelper.getdepartmentFordoctor(0, this);



    }



    @OnClick(R.id.re_composite)
    void composite() {
        Log.e("re_city", "popuwindow");

        composite.setSelected(true);
        showComposite();

    }

    @OnClick(R.id.re_Filter)
    void  filter(){

        filter.setSelected(true);
        showFilter();

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 城市选择弹窗
     */
    private void showSelectCitytWindow() {
        department.setSelected(false);
        composite.setSelected(false);
        filter.setSelected(false);


        // Closes whichever popup is open, so only one popup is on screen at a time.
        if (popupWindow!=null){

            popupWindow.dismiss();
        }

        // Fresh lists are needed because getdata appends; reusing the old ones would repeat every
        // row each time the popup opens.
        Citydata = new ArrayList<Map<String, Object>>();
        Cityarea = new ArrayList<Map<String, Object>>();
        getdata();


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.info_pop_menu, null);
        contentLv = (ListView) view.findViewById(R.id.city_group_dep);
        contentLvitem = (ListView) view.findViewById(R.id.city_group_mop);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), Citydata, R.layout.list_item_select_city,
                new String[]{"city_name"}, new int[] { R.id.tv_list_item });
        SimpleAdapter areadapter = new SimpleAdapter(getActivity(), Cityarea, R.layout.list_item_select_city,
                new String[]{"city_name"}, new int[] { R.id.tv_list_item });

        contentLv.setAdapter(adapter);
        contentLvitem.setAdapter(areadapter);
        contentLv.setItemsCanFocus(true);
        // The constructor passes focusable true, but setFocusable(false) below turns that off.
        // Outside touches and a background drawable let a tap outside close the window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(search, 0, 0);
        // A tap on the popup's own root view closes it and clears the city bar's selection.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                city.setSelected(false);
            }
        });
        contentLvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                popupWindow.dismiss();
                city.setSelected(false);
                // The "" + turns the map's Object value into a String; tapping the second area row
                // shows 杭州.
                cityName.setText("" + Cityarea.get(position).get("city_name"));

            }
        });

    }

    /**
     * 加载科室列表
     */
    private void showSelectdepartmentWindow() {
        city.setSelected(false);
        composite.setSelected(false);
        filter.setSelected(false);


        if (popupWindow!=null){

            popupWindow.dismiss();
        }

        Citydata = new ArrayList<Map<String, Object>>();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.info_pop_menu, null);
        contentLv = (ListView) view.findViewById(R.id.city_group_dep);
        contentLvitem = (ListView) view.findViewById(R.id.city_group_mop);

        // Clicking a group marks it selected and replaces the right-hand list with that group's
        // sub-departments. Both adapters are notified because both panes change.
        departmentItemdeptAdapter = new DepartmentItemdeptAdapter(getActivity(), list,
                new DepartmentItemdeptAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int pos) {
                        departmentItemdeptAdapter.setmSelectIndex(pos);
                        departmentItems.clear();
                        departmentItems.addAll(list.get(pos).getSubDep());
                        departmentItemdeptAdapter.notifyDataSetChanged();
                        departmentItemmopAdapter.notifyDataSetChanged();
                    }
                });
        contentLv.setAdapter(departmentItemdeptAdapter);

        departmentItemmopAdapter = new DepartmentItemmopAdapter(getActivity(), departmentItems);
        contentLvitem.setAdapter(departmentItemmopAdapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(search, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                department.setSelected(false);
            }
        });

    }


    /**
     * 综合排序
     */
    private void showComposite() {
        city.setSelected(false);
        department.setSelected(false);
        filter.setSelected(false);


        if (popupWindow!=null){

            popupWindow.dismiss();
        }

        // Reset for the same reason as the city lists, since getdate appends.
        ranking = new ArrayList<Map<String, Object>>();
        getdate();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_composite, null);
        Compositelist = (ListView) view.findViewById(R.id.copposite_group);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), ranking, R.layout.list_item_select_city,
                new String[]{"rank_name"}, new int[] { R.id.tv_list_item });

        Compositelist.setAdapter(adapter);
        // Spans the full width, while the two-pane city and department popups wrap their content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(search, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                composite.setSelected(false);
            }
        });
    }

    /**
     * 其他筛选
     * */

    private void  showFilter(){

        city.setSelected(false);
        department.setSelected(false);
        composite.setSelected(false);

        if (popupWindow!=null){

            popupWindow.dismiss();
        }
        // This popup only inflates a layout; no list or listener is attached.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_filter,null);
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(search, 0, 0);

    }



    /**
     * Adds one map per entry under the key "city_name", the key both city SimpleAdapters read.
     * With one City entry and 13 area entries, Citydata gets 1 row and Cityarea gets 13. Because
     * it appends, callers must pass new empty lists first.
     */
    public void getdata() {
        for (int i = 0; i < City.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("city_name", City[i]);
            Citydata.add(map);
        }
        for (int i = 0; i < area.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("city_name", area[i]);
            Cityarea.add(map);
        }
    }


    /**
     * Adds one map per rank label under "rank_name", giving the sort popup 3 rows, and appends in
     * the same way as getdata.
     */
    public void getdate(){

        for (int i = 0; i < rank.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("rank_name", rank[i]);
            ranking.add(map);
        }
    }


    @Override
    public void onPreExecute(int requestCode) {

    }

    /**
     * Every request code is handled the same way, and result is cast to
     * ArrayList<DoctorForDepartment>. A null result leaves both lists unchanged. Otherwise the
     * groups are replaced and the right pane shows the first group's sub-departments, or nothing
     * when no group came back. The adapters must already exist, so this relies on the department
     * popup having been built before the request.
     */
    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        if (result != null) {
            list.clear();
            list.addAll((ArrayList<DoctorForDepartment>) result);
            departmentItems.clear();
            if (!list.isEmpty()) {
                departmentItems.addAll(list.get(0).getSubDep());
            }
            departmentItemdeptAdapter.notifyDataSetChanged();
            departmentItemmopAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The department lists keep whatever they held before the failed request.
     */
    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {

    }

}
