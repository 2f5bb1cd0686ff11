/*
 * Shows a paged list of doctors with four header controls that narrow it: area, department, sort
 * order, and a filter of doctor title and hospital level. Each choice stores a value in areaNum,
 * departmentId, rankNum, doctorTitle or HospitalLevel, resets the page cursor to 1 and asks
 * NetworkHelper for page 1. Every search call passes all five values, so each query carries the
 * whole current selection. Results come back through OnNetOperateSuccess and are told apart by
 * request code: a first page replaces doctorLists, later pages are appended, and department data
 * fills the department popup's two columns. The open popup is held in the single popupWindow field
 * and anchored under the search bar.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.database.HospitalDB;
import com.jalvimex.nethospital.common.entity.AreaBean;
import com.jalvimex.nethospital.common.entity.DepartmentItem;
import com.jalvimex.nethospital.common.entity.DoctorForDepartment;
import com.jalvimex.nethospital.common.entity.HospitalHome;
import com.jalvimex.nethospital.common.entity.HospitalInfoDoctorList;
import com.jalvimex.nethospital.common.entity.Hospitaldata;
import com.jalvimex.nethospital.common.entity.RankBean;
import com.jalvimex.nethospital.common.entity.vo.SearchDoctorListVo;
import com.jalvimex.nethospital.common.handler.HospitalFragmentHandler;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.CompositeListAdapter;
import com.jalvimex.nethospital.ui.adapter.DepartmentItemdeptAdapter;
import com.jalvimex.nethospital.ui.adapter.DepartmentItemmopAdapter;
import com.jalvimex.nethospital.ui.adapter.DoctorItemAdapter;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalFragment extends BaseFragment implements NetworkHelper.OnNetOperateResponseListener {
    @Bind(R.id.text_city_name)
    TextView cityName;
    @Bind(R.id.text_composite_result)
    TextView composite;
    @Bind(R.id.text_department_name)
    TextView text_department_name;
    @Bind(R.id.text_filter_result)
    TextView text_filter_result;
    @Bind(R.id.layout_search_tx)
    LinearLayout search;
    @Bind(R.id.re_composite)
    RelativeLayout reComposite;
  @Bind(R.id.re_department)
    RelativeLayout re_department;
    @Bind(R.id.re_Filter)
    RelativeLayout reFilter;
    /**
     * Sort-order popup content. It is inflated once in initView and reused each time showComposite
     * opens.
     */
    View view;
    /**
     * Filter popup content, inflated once in initView. The option TextViews, the confirm button
     * and the two labels below all live inside it.
     */
    View view1;
    /**
     * Row maps for the area popup. Citydata uses the key city_name and Cityarea uses area_name;
     * showSelectCitytWindow rebuilds both on each opening.
     */
    List<Map<String, Object>> Citydata;
    List<Map<String, Object>> Cityarea;
    ListView contentLv;
    ListView contentLvitem;
    ListView Compositelist;
//开始 筛选控件
    TextView zhurenyisheng;
    TextView fuzhurenyisheng;
    TextView zhuzhiyishi;
    TextView zhuyuanyishi;
    TextView buxiantwo;
    TextView sanjijiadeng;
    TextView sanjiyideng;
    TextView erjijiadeng;
    TextView erjiyideng;
    TextView qita;
    LinearLayout linearLayout;
    Button queding;
    /**
     * Labels inside the filter popup that hold the pending level and title. queding copies their
     * text into HospitalLevel and doctorTitle, so tapping an option has no effect on the list
     * until confirm.
     */
    TextView hospitalLevel;
    TextView doctor_title;
    /**
     * Static, so its value is shared by every instance of the fragment. queding sets it to 1 and
     * notifal sets it back to 0.
     */
    private static int position = 0;
    /**
     * Request codes passed to NetworkHelper and matched in OnNetOperateSuccess and
     * OnNetOperateError. GET_DEPARTMENT loads the department tree, GET_DOCTOR_LIST loads a page
     * that replaces the list, and GET_DOCTOR_LIST_BOOTM loads a further page that is appended.
     */
    private static final int GET_DEPARTMENT = 1001;
    private static final int GET_DOCTOR_LIST = 1002;
    private static final int GET_DOCTOR_LIST_BOOTM = 1003;

    //结束 筛选界面控件
    private String City[] = {"浙江"};
    /**
     * RankNum and rank are parallel arrays. Picking row i of the sort popup shows rank[i] and
     * sends RankNum[i]; for example, row 1 shows 预约量 and sends total_order.
     */
    private String RankNum[] = {"consult_custom", "total_order"};
    private String rank[] = {"综合排序", "预约量"};
    /**
     * area and AreaNum are parallel by index. The right column of the area popup lists area in
     * order, so tapping row 2 (宁波) sends AreaNum[2], 0574.
     */
    private String area[] = {"省直", "杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州", "丽水", "义乌"};
    private String AreaNum[] = {"9571", "0571", "0574", "0577", "0573", "0572", "0575", "0579", "0570", "0580", "0576", "0578", "1579"};
    List<String> ranking;
    @Bind(R.id.re_city)
    RelativeLayout reCity;
    PopupWindow popupWindow;
    private CompositeListAdapter compositeListAdapter;
    private DepartmentItemdeptAdapter departmentItemdeptAdapter;
    private DepartmentItemmopAdapter departmentItemmopAdapter;
    private List<AreaBean> areaBeans = new ArrayList<>();
    private List<RankBean> rankBeans = new ArrayList<>();
    private List<HospitalInfoDoctorList> doctorLists = new ArrayList<>();
    /**
     * Current query values, sent as strings with every search. An empty string is what notifal and
     * the province row use for "no choice", and rankNum starts at RankNum[0].
     */
    private String areaNum = "";
    private String rankNum = "consult_custom";
    private String departmentId = "";
    private String HospitalLevel = "";
    private String doctorTitle = "";
    /**
     * Sub-departments of the chosen top-level department, shown in the right column of the
     * department popup. The list is cleared and refilled in place, so its adapter keeps the same
     * reference.
     */
    private List<DepartmentItem> departmentItems = new ArrayList<>();
    /**
     * Top-level departments from the GET_DEPARTMENT response. They back the left column of the
     * department popup, and each one carries its own sub-department list.
     */
    private ArrayList<DoctorForDepartment> list = new ArrayList<>();
    private List<Hospitaldata> mHospitals = new ArrayList<>();
    private HospitalFragmentHandler mHandler = new HospitalFragmentHandler(this);

    private XListView doctor_list;
    private DoctorItemAdapter mAdapter;

    /**
     * showSelectCitytWindow clears the highlight on the other three headers, so after this call
     * only the city header stays highlighted.
     */
    @OnClick(R.id.re_city)
    void searchForCity() {
        showSelectCitytWindow();
        reCity.setSelected(true);
    }

    /**
     * Highlights this header. showComposite then clears the other three and opens the sort list
     * that initView built.
     */
    @OnClick(R.id.re_composite)
    void searchForcomposite() {
        reComposite.setSelected(true);
        showComposite();
    }

    /**
     * Highlights the filter header and opens the filter popup built in initView.
     */
    @OnClick(R.id.re_Filter)
    void searchForFilter() {
        reFilter.setSelected(true);
        showFilter();
    }

    /**
     * The popup is built before the request so that both department adapters exist when the
     * GET_DEPARTMENT response notifies them. Until that response arrives, the popup shows whatever
     * list still holds from an earlier response.
     */
    @OnClick(R.id.re_department)
    void searchForDepartment() {
        re_department.setSelected(true);
        showSelectdepartmentWindow();
        NetworkHelper.getdepartmentFordoctor(GET_DEPARTMENT, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Puts every criterion back to its default: whole province, no department, the first sort
     * order, and no title or level. It also clears the filter selections and both labels, then
     * reloads page 1. The filter views must already exist, so it works only after initView has
     * run.
     */
    public void notifal() {
        cityName.setText("全省");
        text_department_name.setText("科室");
        composite.setText("综合排序");
        zhurenyisheng.setSelected(false);
        fuzhurenyisheng.setSelected(false);
        zhuzhiyishi.setSelected(false);
        zhuyuanyishi.setSelected(false);
        buxiantwo.setSelected(false);
        qita.setSelected(false);
        sanjiyideng.setSelected(false);
        sanjijiadeng.setSelected(false);
        buxiantwo.setSelected(false);
        erjijiadeng.setSelected(false);
        erjiyideng.setSelected(false);
        qita.setSelected(false);
        hospitalLevel.setText("");
        doctor_title.setText("");
        doctorTitle = "";
        HospitalLevel = "";
        areaNum = "";
        departmentId = "";
        rankNum = "consult_custom";
        cursor = 1;
        // Bottom paging is re-enabled with every new query, because an empty later page turns it
        // off.
        doctor_list.setEnableScrollBottom(true,3);
        NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, "" + areaNum, "" + departmentId, "" + rankNum, "" + doctorTitle, "" + HospitalLevel, this);
        position = 0;

    }

    /**
     * Page number of the last doctor page requested. Every new query resets it to 1, a bottom
     * scroll raises it, and a failed or skipped page request lowers it again.
     */
    private int cursor = 1;

    /**
     * Rebuilds the two-column area popup on each opening: the left column holds the single
     * province row and the right column lists the areas in array order. Any open popup is
     * dismissed first, so popupWindow refers only to the new one.
     */
    private void showSelectCitytWindow() {
        reComposite.setSelected(false);
        re_department.setSelected(false);
        reFilter.setSelected(false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        Citydata = new ArrayList<>();
        Cityarea = new ArrayList<>();
        getdata();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.info_pop_menu, null);
        contentLv = (ListView) view.findViewById(R.id.city_group_dep);
        contentLvitem = (ListView) view.findViewById(R.id.city_group_mop);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), Citydata, R.layout.list_item_select_city,
                new String[]{"city_name"}, new int[]{R.id.tv_list_item});
        SimpleAdapter areadapter = new SimpleAdapter(getActivity(), Cityarea, R.layout.list_item_select_city,
                new String[]{"area_name"}, new int[]{R.id.tv_list_item});
        contentLv.setAdapter(adapter);
        contentLvitem.setAdapter(areadapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(search, 0, 0);

        // A tap on the popup's root view that neither list consumes closes the popup and clears
        // all four header highlights.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reCity.setSelected(false);
                reFilter.setSelected(false);
                reComposite.setSelected(false);
                re_department.setSelected(false);

            }
        });
        // Choosing the province row resets the area to the empty whole-province value and reloads
        // page 1. The popup stays open.
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityName.setText("全省");
                areaNum = "";
                cursor = 1;
                doctor_list.setEnableScrollBottom(true,3);
                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);
            }
        });
        // Row i maps straight to AreaNum[i] because getdata filled Cityarea from area in the same
        // order. The popup closes after the choice.
        contentLvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindow.dismiss();
                reCity.setSelected(false);
                cityName.setText(Cityarea.get(i).get("area_name") + "");
                areaNum = AreaNum[i];
                cursor = 1;
                doctor_list.setEnableScrollBottom(true,3);
                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);
            }
        });
    }


    /**
     * Builds the department popup on each opening. The left adapter wraps list and the right one
     * wraps departmentItems, so responses and clicks only change those lists and call
     * notifyDataSetChanged. The mop adapter is created after the dept adapter, but the dept click
     * callback can only run once the popup is shown, by which time both exist.
     */
    private void showSelectdepartmentWindow() {
        reCity.setSelected(false);
        reComposite.setSelected(false);
        reFilter.setSelected(false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        Citydata = new ArrayList<>();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.info_pop_menu, null);
        contentLv = (ListView) view.findViewById(R.id.city_group_dep);
        contentLvitem = (ListView) view.findViewById(R.id.city_group_mop);

        departmentItemdeptAdapter = new DepartmentItemdeptAdapter(getActivity(), list, new DepartmentItemdeptAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // A top-level pick narrows the search to that department and reloads at once,
                // while the popup stays open so a sub-department can be chosen next. The right
                // column is then refilled with this department's sub-departments, and the left
                // column redraws with row pos marked.
                departmentId = list.get(pos).getStandardDepCode() + "";
                text_department_name.setText(list.get(pos).getStandardDepName() + "");

                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);

                departmentItemdeptAdapter.setmSelectIndex(pos);
                departmentItems.clear();
                cursor = 1;
                doctor_list.setEnableScrollBottom(true,3);
                departmentItems.addAll(list.get(pos).getSubDep());
                departmentItemdeptAdapter.notifyDataSetChanged();
                departmentItemmopAdapter.notifyDataSetChanged();

            }
        });
        contentLv.setAdapter(departmentItemdeptAdapter);
        departmentItemmopAdapter = new DepartmentItemmopAdapter(getActivity(), departmentItems);
        contentLvitem.setAdapter(departmentItemmopAdapter);
        contentLvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A sub-department pick replaces departmentId with that sub-department's code,
                // closes the popup and reloads page 1.
                popupWindow.dismiss();
                re_department.setSelected(false);
                text_department_name.setText(departmentItems.get(i).getStandardDepName());
                departmentId = departmentItems.get(i).getStandardDepCode() + "";
                cursor = 1;
                doctor_list.setEnableScrollBottom(true,3);
                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);
            }
        });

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
                reCity.setSelected(false);
                reFilter.setSelected(false);
                reComposite.setSelected(false);
                re_department.setSelected(false);
            }
        });
    }

    /**
     * Shows the sort list inflated in initView, full width under the search bar. The item listener
     * is set again on every opening and replaces the previous one.
     */
    private void showComposite() {
        reCity.setSelected(false);
        re_department.setSelected(false);
        reFilter.setSelected(false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        ImageView view1type = (ImageView) view.findViewById(R.id.iv_select);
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
                reCity.setSelected(false);
                reFilter.setSelected(false);
                reComposite.setSelected(false);
                re_department.setSelected(false);
            }
        });
        Compositelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter marks row i as chosen before it redraws. The popup stays open after
                // the choice.
                reComposite.setSelected(false);
                compositeListAdapter.setSelectedPosition(i);
                compositeListAdapter.notifyDataSetChanged();
                composite.setText(ranking.get(i));
                rankNum = RankNum[i];
                cursor = 1;
                doctor_list.setEnableScrollBottom(true,3);
                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);

            }
        });
    }

    /**
     * Shows the filter popup built in initView. The four title options and the six level options
     * each form a single-choice group: a tap selects that option, deselects the rest of its group
     * and writes its text into that group's label. Nothing is sent until queding is pressed.
     */
    private void showFilter() {
        reCity.setSelected(false);
        re_department.setSelected(false);
        reComposite.setSelected(false);
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(search, 0, 0);
        // linearLayout is the R.id.view area of the filter popup. Tapping it closes the popup
        // without applying anything, and the pending choices stay in the labels until the next
        // confirm or notifal.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reCity.setSelected(false);
                reFilter.setSelected(false);
                reComposite.setSelected(false);
                re_department.setSelected(false);
            }
        });
        zhurenyisheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doctor_title.setText("主任医师");
                zhurenyisheng.setSelected(true);
                fuzhurenyisheng.setSelected(false);
                zhuzhiyishi.setSelected(false);
                zhuyuanyishi.setSelected(false);
            }
        });
        fuzhurenyisheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doctor_title.setText("副主任医师");
                zhurenyisheng.setSelected(false);
                fuzhurenyisheng.setSelected(true);
                zhuzhiyishi.setSelected(false);
                zhuyuanyishi.setSelected(false);
            }
        });
        zhuzhiyishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doctor_title.setText("主治医师");
                zhurenyisheng.setSelected(false);
                fuzhurenyisheng.setSelected(false);
                zhuzhiyishi.setSelected(true);
                zhuyuanyishi.setSelected(false);
            }
        });
        zhuyuanyishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doctor_title.setText("住院医师");
                zhurenyisheng.setSelected(false);
                fuzhurenyisheng.setSelected(false);
                zhuzhiyishi.setSelected(false);
                zhuyuanyishi.setSelected(true);
            }
        });
        buxiantwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("不限");
                buxiantwo.setSelected(true);
                sanjijiadeng.setSelected(false);
                sanjiyideng.setSelected(false);
                erjijiadeng.setSelected(false);
                erjiyideng.setSelected(false);
                qita.setSelected(false);

            }
        });
        sanjijiadeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("三甲");
                sanjijiadeng.setSelected(true);
                buxiantwo.setSelected(false);
                sanjiyideng.setSelected(false);
                erjijiadeng.setSelected(false);
                erjiyideng.setSelected(false);
                qita.setSelected(false);
            }
        });

        sanjiyideng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("三乙");
                sanjiyideng.setSelected(true);
                sanjijiadeng.setSelected(false);
                buxiantwo.setSelected(false);
                erjijiadeng.setSelected(false);
                erjiyideng.setSelected(false);
                qita.setSelected(false);
            }
        });
        erjijiadeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("二甲");
                erjijiadeng.setSelected(true);
                sanjijiadeng.setSelected(false);
                sanjiyideng.setSelected(false);
                buxiantwo.setSelected(false);
                erjiyideng.setSelected(false);
                qita.setSelected(false);
            }
        });
        erjiyideng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("二乙");
                erjiyideng.setSelected(true);
                sanjijiadeng.setSelected(false);
                sanjiyideng.setSelected(false);
                erjijiadeng.setSelected(false);
                buxiantwo.setSelected(false);
                qita.setSelected(false);
            }
        });
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("其它");
                qita.setSelected(true);
                sanjijiadeng.setSelected(false);
                sanjiyideng.setSelected(false);
                erjijiadeng.setSelected(false);
                erjiyideng.setSelected(false);
                buxiantwo.setSelected(false);
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm copies the label texts into the query fields, so the shown text is what
                // gets sent; for example, choosing 三甲 and 主任医师 sends those two strings. A group
                // left untouched sends whatever its label holds, which is empty after notifal.
                HospitalFragment.position = 1;
                popupWindow.dismiss();
                reFilter.setSelected(false);
                HospitalLevel = hospitalLevel.getText() + "";
                doctorTitle = doctor_title.getText() + "";
                Log.e("ContentValues", "onClick: " + HospitalLevel + "/" + doctorTitle);
                cursor = 1;
                doctor_list.setEnableScrollBottom(true,3);
                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);

            }
        });

    }

    /**
     * Inflates the sort and filter popup contents once, looks up the filter controls, fills the
     * sort list and sets up the doctor list. It runs from onActivityCreated, after onCreateView
     * has bound the header views. The popup handlers and notifal depend on the views it creates.
     */
    private void initView() {
        initTopBarForOnlyTitle("选择服务专家");
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_composite, null);
        ranking = new ArrayList<>();
        // getdate appends every rank label in order, so ranking index i lines up with RankNum[i].
        getdate();
        Compositelist = (ListView) view.findViewById(R.id.copposite_group);
        compositeListAdapter = new CompositeListAdapter(getActivity(), ranking);
        Compositelist.setAdapter(compositeListAdapter);
        view1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_filter, null);
        linearLayout = (LinearLayout) view1.findViewById(R.id.view);
        zhurenyisheng = (TextView) view1.findViewById(R.id.buxianone);
        fuzhurenyisheng = (TextView) view1.findViewById(R.id.zhurenyisheng);
        zhuzhiyishi = (TextView) view1.findViewById(R.id.fuzhurenyisheng);
        zhuyuanyishi = (TextView) view1.findViewById(R.id.zhuzhiyisehng);
        buxiantwo = (TextView) view1.findViewById(R.id.buxiantwo);
        sanjijiadeng = (TextView) view1.findViewById(R.id.sanjijiadeng);
        sanjiyideng = (TextView) view1.findViewById(R.id.sanjiyideng);
        erjijiadeng = (TextView) view1.findViewById(R.id.erjijiadeng);
        erjiyideng = (TextView) view1.findViewById(R.id.erjiyideng);
        qita = (TextView) view1.findViewById(R.id.qita);
        queding = (Button) view1.findViewById(R.id.queding);
        hospitalLevel = (TextView) view1.findViewById(R.id.hospital_level);
        doctor_title = (TextView) view1.findViewById(R.id.doctor_title);

        initListView();
    }

    /**
     * Pull-to-refresh and pull-to-load are both turned off, so further pages come only from the
     * bottom-scroll callback.
     */
    private void initListView() {
        doctor_list = (XListView) findViewById(R.id.XList_hospital);
        mAdapter = new DoctorItemAdapter(getActivity(), doctorLists);
        doctor_list.setAdapter(mAdapter);
        doctor_list.setPullLoadEnable(false);//上拉加载
        doctor_list.setPullRefreshEnable(false);//下拉刷新
        doctor_list.setEnableScrollBottom(true,3);
        doctor_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST, 1, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrollToBottom() {
                // The cursor is raised before the request so that the next page number is sent;
                // for example, after page 1 it asks for page 2. OnNetOperateError lowers it again
                // if that page fails.
                cursor = cursor + 1;
                Log.e("cursor", cursor + "-------------------------------");
                // With no network, no request is made and the page is not counted.
                if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    NetworkHelper.getSearchDoctorList(GET_DOCTOR_LIST_BOOTM, cursor, areaNum + "", departmentId + "", rankNum + "", doctorTitle + "", HospitalLevel + "", HospitalFragment.this);
                } else {
                    cursor = cursor - 1;
                    doStopRefresh();
                }
            }

            @Override
            public void onScrollToLast() {
                ToastUtil.INSTANCE.showTextToast("没有更多啦");
            }

        });
    }

    public void doResultForQuerryHospital(List<HospitalHome> list, String[] sortLetters) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    /**
     * Appends to Citydata and Cityarea rather than replacing them, so the caller must create fresh
     * lists first, as showSelectCitytWindow does.
     */
    public void getdata() {
        for (int i = 0; i < City.length; i++) {
            Map<String, Object> map = new HashMap();
            map.put("city_name", City[i]);
            Citydata.add(map);
        }

        for (int i = 0; i < area.length; i++) {
            Map<String, Object> map = new HashMap();
            map.put("area_name", area[i]);
            Cityarea.add(map);
        }
    }

    /**
     * Appends rank to ranking, so it must run only once; initView is its caller.
     */
    public void getdate() {
        for (int i = 0; i < rank.length; i++) {
            ranking.add(rank[i]);
        }
    }

    /**
     * Reads hospitals from the local database and collects each distinct sort letter in first-seen
     * order; for example, letters A, B, A give [A, B]. It then passes the hospitals and the
     * letters to doResultForQuerryHospital. Nothing is passed when the database returns null or no
     * rows.
     */
    private void initDBData() {
        List<HospitalHome> lists = HospitalDB.INSTANCE.getHospitalHomes();
        List<String> sortLetters = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (!sortLetters.contains(lists.get(i).getSortLetters())) {
                    sortLetters.add(lists.get(i).getSortLetters());
                }
            }
            doResultForQuerryHospital(lists, sortLetters.toArray(new String[sortLetters.size()]));
        }
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case GET_DOCTOR_LIST: {
                SearchDoctorListVo searchDoctorListVo = (SearchDoctorListVo) result;
                doStopRefresh();
                if (result != null) {
                    doctorLists.clear();
                    doctorLists.addAll(searchDoctorListVo.getData_list());
                    mAdapter.notifyDataSetChanged();

                }
            }
            break;
            // Expects at least one department in the response. The first department's
            // sub-departments fill the right column until the user picks another top-level
            // department.
            case GET_DEPARTMENT: {
                list.clear();
                list.addAll((ArrayList<DoctorForDepartment>) result);
                departmentItems.clear();
                departmentItems.addAll(list.get(0).getSubDep());
                departmentItemdeptAdapter.notifyDataSetChanged();
                departmentItemmopAdapter.notifyDataSetChanged();
            }
            break;

            // A load-more page is appended to the current list. An empty page leaves the list as
            // it is and ends the paging until page 1 is loaded again.
            case GET_DOCTOR_LIST_BOOTM: {
                doStopRefresh();
                SearchDoctorListVo searchDoctorListVo = (SearchDoctorListVo) result;
                if (searchDoctorListVo.getData_list().size() == 0) {
                    doctor_list.setEnableScrollBottom(false, 3);
                } else {
                    doctorLists.addAll(searchDoctorListVo.getData_list());
                    mAdapter.notifyDataSetChanged();

                }
                break;
            }
        }
    }


    /**
     * Ends both the refresh and the bottom-loading indicators. It is called on every doctor list
     * response, on every failed request and on a scroll to the bottom with no network.
     */
    public void doStopRefresh() {
        doctor_list.stopRefresh();
        doctor_list.stopScrollBottom();
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // A failed page is not counted, so the next scroll to the bottom asks for it again.
        if (requestCode == GET_DOCTOR_LIST_BOOTM) {
            cursor = cursor - 1;
        }
        doStopRefresh();
        ToastUtil.INSTANCE.showTextToast(errorMsg);
    }
}
