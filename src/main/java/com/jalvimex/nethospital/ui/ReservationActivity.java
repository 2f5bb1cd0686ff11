/*
 * Shows a paged list of hospitals that the user narrows by area, sort order and hospital level,
 * each chosen in a pop-up window shown under the search bar. The choices are kept in areaNum,
 * rankNum and the visible text of text_filter_result, and every request to NetworkHelper sends all
 * three. Each change of choice resets cursor to 1, turns bottom loading back on and asks for page
 * 1 with request code 0, and that result replaces mHospitals. Scrolling to the bottom asks for the
 * next page with GET_DOCTOR_LIST_BOOTM, that result is appended, and a failed page takes cursor
 * back. The composite window is built once in initDBData and reused, while the city and level
 * windows are built again each time they open.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.jalvimex.nethospital.common.entity.HospitalHome;
import com.jalvimex.nethospital.common.entity.Hospitaldata;
import com.jalvimex.nethospital.common.entity.RankBean;
import com.jalvimex.nethospital.common.entity.vo.HospitalSearch;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.CompositeListAdapter;
import com.jalvimex.nethospital.ui.adapter.HospitalAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.HeaderLayout;
import com.jalvimex.nethospital.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院预约挂号
 */
public class ReservationActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {

    /**
     * 弹出窗口的锚点布局
     */
    @Bind(R.id.layout_search_tx)
    LinearLayout search;
    /**
     * 切换城市布局
     */
    @Bind(R.id.re_city)
    RelativeLayout reCity;
    /**
     * 选定城市
     */
    @Bind(R.id.text_city_name)
    TextView cityName;
    /**
     * 综合布局
     */
    @Bind(R.id.re_composite)
    RelativeLayout reComposite;
    /**
     * 现实综和选中
     */
    @Bind(R.id.text_composite_result)
    TextView composite;
    /**
     * 等级布局
     */
    @Bind(R.id.re_Filter)
    RelativeLayout reFilter;
    /**
     * 等级选的等级
     */
    @Bind(R.id.text_filter_result)
    TextView text_filter_result;
    /**
     * showSelectCitytWindow and showComposite dismiss the window held here before they replace it,
     * and the handlers inside each window close it through this field.
     */
    PopupWindow popupWindow;//弹出listView
    /**
     * One map per entry of City, under the key city_name, used as rows of the province list. It is
     * rebuilt each time the city window opens.
     */
    List<Map<String, Object>> Citydata;
    /**
     * One map per entry of area, under the key area_name and in the same order, so row i of the
     * area list matches AreaNum[i].
     */
    List<Map<String, Object>> Cityarea;
    ListView contentLv;//切换城市listView
    ListView contentLvitem;//市下面的地区listview
    /**
     * Built once in initDBData and reused by every showComposite, so the marked row survives
     * between openings.
     */
    ListView Compositelist;//综合排序
    /**
     * Content of the composite window, inflated in initDBData. showSelectCitytWindow and
     * showFilter use their own local views of the same name and leave this field alone.
     */
    View view;
    /**
     * 医院列表XList
     */
    private XListView xList_hospital;
    /**
     * 浙江省
     */
    private String[] City = {"浙江"};
    /**
     * 预约挂号排序号
     */
    private String[] RankNum = {"consult_custom", "total_order"};
    /**
     * 排序名称
     */
    private String[] rank = {"综合排序", "预约量"};
    /**
     * 地区
     */
    private String[] area = {"省直", "杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州", "丽水", "义乌"};
    /**
     * 地区序列号
     */
    private String[] AreaNum = {"9571", "0571", "0574", "0577", "0573", "0572", "0575", "0579", "0570", "0580",
            "0576", "0578", "1579"};
    /**
     * 地区Bean的List
     */
    private List<AreaBean> areaBeans = new ArrayList<>();
    /**
     * 预约量的排序序列号Bean
     */
    private List<RankBean> rankBeans = new ArrayList<>();
    // 综合选的排序
    List<String> ranking;
    /**
     * Created once in initDBData over ranking. The composite window hands it the picked row so
     * that row is drawn as chosen.
     */
    private CompositeListAdapter compositeListAdapter;
    /**
     * Empty means no area filter. Otherwise it holds the AreaNum entry of the picked area row,
     * e.g. row 2 (宁波) gives 0574.
     */
    private String areaNum = ""; // 传递的地区参数
    /**
     * Starts at RankNum[0]. The composite window sets it to RankNum at the picked row, so rank and
     * RankNum must keep the same order.
     */
    private String rankNum = "consult_custom"; // 传递的是预约量的序列号
    /**
     * 医院数据结合
     */
    private List<Hospitaldata> mHospitals = new ArrayList<>();//数据显示的对象
    /**
     * 适配器
     */
    private HospitalAdapter mAdapter;

    /**
     * Request code for a following page. Request code 0 marks a first-page load, and both response
     * callbacks branch on this difference.
     */
    private static final int GET_DOCTOR_LIST_BOOTM = 1004;
    /**
     * Page number of the last requested page, taken back when that page fails. Each filter change
     * resets it to 1 and asks for page 1 with code 0. Each scroll to the bottom advances it first,
     * so later requests ask for page 2, 3 and so on.
     */
    private int cursor = 1;

    /**
     * Opens the area window, which first clears the selection of the composite and level rows, and
     * then marks the city row as selected.
     */
    @OnClick(R.id.re_city)
    void searchForCity() {
        showSelectCitytWindow();

        reCity.setSelected(true);
    }

    /**
     * The row is marked before the window opens; showComposite clears only the other two rows.
     */
    @OnClick(R.id.re_composite)
    void searchForcomposite() {
        reComposite.setSelected(true);

        showComposite();


    }

    /**
     * The level window keeps only this row marked; closing it by the backdrop or by confirming
     * clears the mark again.
     */
    @OnClick(R.id.re_Filter)
    void searchForFilter() {
        reFilter.setSelected(true);

        showFilter();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView so the ids can be found. It must also
        // come before initView, whose first request reads text_filter_result.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_yy);
        ButterKnife.bind(this);
        initView();
        initDBData();
    }

    /**
     * 切换城市Window
     */
    private void showSelectCitytWindow() {
        reComposite.setSelected(false);
        reFilter.setSelected(false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // New lists are needed on each opening because getdata appends to them; reusing the old
        // ones would repeat every row.
        Citydata = new ArrayList<>();
        Cityarea = new ArrayList<>();
        getdata();
        // This local view hides the field of the same name, which belongs to the composite window.
        View view = LayoutInflater.from(this).inflate(R.layout.info_pop_menu, null);
        contentLv = (ListView) view.findViewById(R.id.city_group_dep);
        contentLvitem = (ListView) view.findViewById(R.id.city_group_mop);
        // Each SimpleAdapter shows one map key in R.id.tv_list_item: city_name for the province
        // list and area_name for the area list.
        SimpleAdapter adapter = new SimpleAdapter(this, Citydata, R.layout.list_item_select_city,
                new String[]{"city_name"}, new int[]{R.id.tv_list_item});
        SimpleAdapter areadapter = new SimpleAdapter(this, Cityarea, R.layout.list_item_select_city,
                new String[]{"area_name"}, new int[]{R.id.tv_list_item});

        contentLv.setAdapter(adapter);
        contentLvitem.setAdapter(areadapter);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        popupWindow.setTouchable(true);

        // The window is made non-focusable right after the constructor asked for a focusable one,
        // and it accepts touches outside itself.
        popupWindow.setFocusable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow closes on an outside touch only when it
        // has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(search, 0, 0);


        // A tap on the root of the window, outside the two lists, closes it and clears the
        // selection of all three filter rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reCity.setSelected(false);
                reFilter.setSelected(false);
                reComposite.setSelected(false);
            }
        });

        // The province list holds only the single entry of City. Picking it drops the area filter,
        // shows 全省 and reloads page 1 with code 0.
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                areaNum = "";
                cityName.setText("全省");
                cursor = 1;
                // Bottom loading is turned back on here because an empty following page turns it
                // off.
                xList_hospital.setEnableScrollBottom(true, 3);
                // Request code 0 makes the result replace the whole list. The level filter is sent
                // as the text shown in text_filter_result.
                NetworkHelper.getHomeHospital(0, 1, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), ReservationActivity.this);

            }
        });

        // Row i of the area list selects AreaNum[i], e.g. tapping 杭州 at row 1 sets areaNum to
        // 0571. The city row then shows the area name, and page 1 loads with code 0.
        contentLvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                popupWindow.dismiss();

                reCity.setSelected(false);
                cityName.setText(Cityarea.get(i).get("area_name") + "");
                cursor = 1;
                xList_hospital.setEnableScrollBottom(true, 3);
                // 获取医院的地区号码
                areaNum = AreaNum[i];
                NetworkHelper.getHomeHospital(0, 1, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), ReservationActivity.this);


            }
        });

    }

    /**
     * 综合信息的Window
     */
    private void showComposite() {
        // Reuses the field view and Compositelist from initDBData rather than inflating new ones.
        reCity.setSelected(false);
        reFilter.setSelected(false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // This window fills the width, while the city window only wraps its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(search, 0, 0);
        // Tapping the backdrop closes the window and clears the composite and level rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reFilter.setSelected(false);
                reComposite.setSelected(false);
            }
        });
        // The listener is set again on each opening. Row i shows ranking[i] and sends RankNum[i],
        // e.g. row 1 shows 预约量 and sends total_order.
        Compositelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter gets the picked index and the rows are redrawn, so the mark moves to
                // the chosen row.
                compositeListAdapter.setSelectedPosition(i);
                compositeListAdapter.notifyDataSetChanged();
                reComposite.setSelected(false);
                view.setSelected(true);
                composite.setText(ranking.get(i));


                rankNum = RankNum[i];

                // The new sort starts again from page 1 with code 0, and bottom loading is turned
                // back on.
                cursor = 1;
                xList_hospital.setEnableScrollBottom(true, 3);
                NetworkHelper.getHomeHospital(0, 1, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), ReservationActivity.this);
            }
        });

    }

    /**
     * 医院等级的Window
     */
    private void showFilter() {
        // The window is inflated fresh each time, so no level option is marked when it opens. Taps
        // only change its own hospitalLevel label, and nothing is sent until the confirm button is
        // pressed.
        reCity.setSelected(false);
        reComposite.setSelected(false);
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.fragment_filter_yy, null);
        // The area outside the options closes the window without applying any level.
        final LinearLayout view1 = (LinearLayout) view.findViewById(R.id.view);
        final TextView buxiantwo = (TextView) view.findViewById(R.id.buxiantwo);
        final TextView sanjijiadeng = (TextView) view.findViewById(R.id.sanjijiadeng);
        final TextView sanjiyideng = (TextView) view.findViewById(R.id.sanjiyideng);
        final TextView erjijiadeng = (TextView) view.findViewById(R.id.erjijiadeng);
        final TextView erjiyideng = (TextView) view.findViewById(R.id.erjiyideng);
        final TextView qita = (TextView) view.findViewById(R.id.qita);
        final Button queding = (Button) view.findViewById(R.id.queding);
        final TextView hospitalLevel = (TextView) view.findViewById(R.id.hospitalLevel);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(search, 0, 0);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reFilter.setSelected(false);
            }
        });
        // Each level option writes its label into hospitalLevel, marks itself and unmarks the
        // other five. After any option tap, exactly one option shows as selected.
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
                // 医院等级选中效果
            }
        });
        sanjijiadeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalLevel.setText("三甲");
                sanjijiadeng.setSelected(true);
                buxiantwo.setSelected(false);
                // 医院等级选中效果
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
                // 医院等级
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
                // 医院等级选中效果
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

        // Confirm copies the chosen label into text_filter_result, e.g. 三甲, and from then on every
        // request sends it. The window closes and page 1 loads with code 0.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                text_filter_result.setText(hospitalLevel.getText() + "");
                reFilter.setSelected(false);

                //预约挂号医院选中地级 预约量综合排序
                cursor = 1;
                xList_hospital.setEnableScrollBottom(true, 3);
                NetworkHelper.getHomeHospital(0, 1, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), ReservationActivity.this);
            }

        });

    }

    private void initView() {
        // Asks for page 1 with the starting filters: no area, rankNum consult_custom and whatever
        // level text the layout begins with.
        NetworkHelper.getHomeHospital(0, 1, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), this);
        // The title bar's right icon opens HospitalSearchActivity.
        initTopBarForBoth("预约挂号", R.mipmap.ic_search_nav,
                new HeaderLayout.onRightImageButtonClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(ReservationActivity.this, HospitalSearchActivity.class);
                        startActivity(intent);
                    }
                });
        initListView();
    }

    /**
     * 初始化界面
     */
    private void initListView() {
        xList_hospital = (XListView) findViewById(R.id.XList_hospital);
        mAdapter = new HospitalAdapter(this, mHospitals);
        xList_hospital.setAdapter(mAdapter);
        // Pull-to-refresh and pull-to-load are both off, so more pages come only through
        // setEnableScrollBottom and onScrollToBottom.
        xList_hospital.setPullLoadEnable(false);
        xList_hospital.setPullRefreshEnable(false);
        xList_hospital.setEnableScrollBottom(true, 3);
        xList_hospital.setXListViewListener(new XListView.IXListViewListener() {
            // Loads page 1 again under the current filters with code 0, which replaces the list.
            @Override
            public void onRefresh() {
                NetworkHelper.getHomeHospital(0, 1, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), ReservationActivity.this);
            }

            @Override
            public void onScrollToBottom() {
                // The page number advances before the request, so the first scroll asks for page
                // 2. The request is sent only while a network is available; otherwise the page
                // goes back and the bottom loading ends, so a later scroll asks for it again.
                cursor++;
                Log.e("cursor", cursor + "-------------------------------");
                if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    NetworkHelper.getHomeHospital(GET_DOCTOR_LIST_BOOTM, cursor, "" + areaNum, "" + rankNum, "" + text_filter_result.getText(), ReservationActivity.this);
                } else {
                    cursor--;
                    doStopRefresh();
                }
            }

            @Override
            public void onScrollToLast() {
                ToastUtil.INSTANCE.showTextToast("没有更多啦");
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Stops both the top refresh and the bottom loading indicators. It runs on every response,
     * success or error, and when a page is not sent for lack of network.
     */
    public void doStopRefresh() {
        xList_hospital.stopRefresh();
        xList_hospital.stopScrollBottom();
    }

    /**
     * initDBData calls this with the cached hospitals and their distinct sort letters in
     * first-seen order. Its body is empty.
     */
    public void doResultForQuerryHospital(List<HospitalHome> hospitals, String[] titles) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /*
    城市数据
     */
    public void getdata() {
        // Appends to Citydata and Cityarea, so callers must pass fresh lists, as
        // showSelectCitytWindow does. The rows follow array order, which keeps area row i in line
        // with AreaNum[i].
        for (int i = 0; i < City.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("city_name", City[i]);
            Citydata.add(map);
        }
        for (int i = 0; i < area.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("area_name", area[i]);
            Cityarea.add(map);
        }
    }

    /**
     * 排序数据
     */
    public void getdate() {
        // Appends each rank label in order, so ranking must be created first; a second call would
        // add every label twice.
        for (int i = 0; i < rank.length; i++) {
            ranking.add(rank[i]);
        }
    }

    private void initDBData() {
        // ranking is created here because getdate adds to it and the composite adapter wraps it.
        ranking = new ArrayList<>();
        getdate();

        // The composite window's content is built once and kept in the view field for every later
        // showComposite.
        view = LayoutInflater.from(this).inflate(R.layout.fragment_composite, null);
        Compositelist = (ListView) view.findViewById(R.id.copposite_group);
        compositeListAdapter = new CompositeListAdapter(this, ranking);
        Compositelist.setAdapter(compositeListAdapter);

        // Collects each distinct sort letter from the cached hospitals in first-seen order, e.g.
        // letters A, B, A give {A, B}. Nothing is passed on when the cache is null or empty.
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

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // The indicators stop for every request code before the result is handled.
        doStopRefresh();
        switch (requestCode) {
            //医院查询
            case 0:
                doStopRefresh();
                // A null result leaves the current rows alone. Otherwise page 1 replaces them all,
                // e.g. 10 rows shown become the 8 returned.
                if (result != null) {
                    HospitalSearch hospital = (HospitalSearch) result;
                    mHospitals.clear();
                    mHospitals.addAll(hospital.getData_list());
                    mAdapter.notifyDataSetChanged();
                }

                break;

            // A following page is appended to the rows already shown. An empty page leaves the
            // list unchanged and ends the paging until page 1 is loaded again.
            case GET_DOCTOR_LIST_BOOTM:
                doStopRefresh();
                HospitalSearch hospital = (HospitalSearch) result;

                if (hospital.getData_list().size() == 0) {
                    xList_hospital.setEnableScrollBottom(false, 3);
                } else {
                    // The new rows go after the ones already shown, e.g. 10 rows plus 10 more from
                    // page 2 make 20.
                    mHospitals.addAll(hospital.getData_list());
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        doStopRefresh();
        // The page that failed is asked for again at the next scroll to the bottom.
        if (requestCode == GET_DOCTOR_LIST_BOOTM) {
            cursor--;
        }
    }

}
