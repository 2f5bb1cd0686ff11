/*
 * Shows the doctors of one hospital department in one of two modes: an expert list fetched in one
 * request, or a schedule fetched as a JSON map from date key to doctor list. Both modes fill the
 * single doctorInfos list behind the doctor ListView adapter. Date mode also keeps two
 * index-aligned lists, the sorted date keys and the doctors for each key, and a tap on the
 * horizontal date strip chooses which of those lists is copied into doctorInfos. Pull-to-refresh
 * sends the request for whichever mode button is selected, and it fires once by itself after the
 * first layout, so the first load takes the same path. Results come back through
 * OnNetOperateSuccess, which picks the mode by request code.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorInfo;
import com.jalvimex.nethospital.common.entity.Office;
import com.jalvimex.nethospital.common.entity.OfficePaibanInfo;
import com.jalvimex.nethospital.common.entity.vo.DepartmentPageVo;
import com.jalvimex.nethospital.common.handler.OfficeHandler;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.adapter.DepartmentDateAdapter;
import com.jalvimex.nethospital.ui.adapter.DepartmentDoctorListAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 科室详情
 */
public class OfficeActivity extends BaseActivity implements View.OnClickListener,
        NetworkHelper.OnNetOperateResponseListener {

    /* 查询根据科室获取医生列表 */
    private static final int DEPARTMENTPAGE_BY_DOCTOR = 201;
    /* 查询根据科室按日期获取医生列表 */
    private static final int DEPARTMENTPAGE_BY_DATE = 202;

    /**
     * The selected state of these two buttons is the only record of the current mode; the click
     * handlers set exactly one of them, and onRefreshBegin reads them to decide which request to
     * send.
     */
    private Button order_expert, order_date;// 专家、日期
    private LinearLayout lldate;
    private HListView hlistview;
    private DepartmentDateAdapter dateAdapter;
    private DepartmentDoctorListAdapter departmentDoctorListAdapter;

    private String mHospitalId; // 医院id
    private String mOfficeId;// 科室ID
    /**
     * This list is handed to the doctor adapter once, so every update clears and refills this same
     * instance in place rather than assigning a new list.
     */
    private ArrayList<DoctorInfo> doctorInfos = new ArrayList<DoctorInfo>();
    private ListView lv_pbinfo;
    private LinearLayout lv_noarrange;

    private OfficeHandler mHandler = new OfficeHandler(this);
    private PtrCustomFrameLayout mPtrFrame;

    private String departname;// 科室名称
    private String hospitalName;

	/*
	 * 按日期看 情况下每个日期对应的医生列表
	 */
    private ArrayList<ArrayList<DoctorInfo>> doctorlist = new ArrayList<ArrayList<DoctorInfo>>();
	/*
	 * 按日期看 情况下的日期列表
	 */
    private ArrayList<String> Datekey = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office);

        // getStringExtra returns null for any extra the caller did not supply, and these values
        // are passed on unchecked to the adapter and the requests.
        departname = this.getIntent().getStringExtra("departname");
        mOfficeId = this.getIntent().getStringExtra("officeId");
        hospitalName = this.getIntent().getStringExtra("hospitalName");
        mHospitalId = this.getIntent().getStringExtra("hospitalId");

        initView();
    }

    private void initView() {

        // Placeholder title that stays until an expert result replaces it with the department name
        // and doctor count.
        initTopBarForLeft("数据加载中.....");

        order_expert = (Button) this.findViewById(R.id.order_expert);
        // Expert mode is selected before the automatic first refresh, so the first load is the
        // by-doctor request.
        order_expert.setSelected(true);
        order_date = (Button) this.findViewById(R.id.order_date);
        hlistview = (HListView) this.findViewById(R.id.hlistview);
        lldate = (LinearLayout) this.findViewById(R.id.ll_date);

        lv_pbinfo = (ListView) this.findViewById(R.id.lv_pbinfo);
        lv_noarrange = (LinearLayout) this.findViewById(R.id.lv_noarrange);

        initPtrFrame();
        initListView();
    }

    /* 列表适配器 */
    private void initListView() {

        departmentDoctorListAdapter = new DepartmentDoctorListAdapter(this, doctorInfos, mHospitalId, mOfficeId, departname, hospitalName);
        lv_pbinfo.setAdapter(departmentDoctorListAdapter);

        /* 日期的适配器 */
        Collections.sort(Datekey);
        // The date adapter wraps the Datekey list itself, which is empty here; the date result
        // later clears and refills it in sorted order, so the strip picks up the new keys when
        // notified.
        dateAdapter = new DepartmentDateAdapter(this, Datekey);
        hlistview.setAdapter(dateAdapter);

        hlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the date that is already selected does nothing. Any other position
                // indexes doctorlist directly, which relies on doctorlist and Datekey sharing
                // indexes.
                if (dateAdapter.getSelectedPosition() == position) {
                    return;
                } else {
                    dateAdapter.setSelectedPosition(position);
                    doctorInfos.clear();
                    doctorInfos.addAll(doctorlist.get(position));
                    dateAdapter.notifyDataSetChanged();
                    departmentDoctorListAdapter.notifyDataSetChanged();
                }
            }
        });

        order_expert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                order_expert.setSelected(true);
                order_date.setSelected(false);
                lldate.setVisibility(View.GONE);

                // The list is emptied before the request so rows left over from date mode do not
                // show while the expert result is pending.
                doctorInfos.clear();
                departmentDoctorListAdapter.notifyDataSetChanged();
                // Only this request is given the refresh frame; the date request is not.
                NetworkHelper.getOfficeBydoctor(DEPARTMENTPAGE_BY_DOCTOR, mHospitalId, mOfficeId,
                        OfficeActivity.this, mPtrFrame);
            }
        });

        order_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                order_expert.setSelected(false);
                order_date.setSelected(true);

                // Resets the highlight to the first date, which matches the date result copying
                // doctorlist.get(0) into the list.
                dateAdapter.setSelectedPosition(0);

                lldate.setVisibility(View.VISIBLE);

                NetworkHelper.getOfficedata(DEPARTMENTPAGE_BY_DATE, "" + mHospitalId, mOfficeId,
                        OfficeActivity.this);
            }
        });

    }

    private void initPtrFrame() {
        mPtrFrame = (PtrCustomFrameLayout) findViewById(R.id.ptrCustomFrameLayout_office);
        // Horizontal drags do not start a pull, so the horizontal date strip can scroll without
        // opening the refresh header.
        mPtrFrame.disableWhenHorizontalMove(true);

        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // With no network the header is closed at once; no request is sent, so no callback
                // would close it.
                if (NetWorkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    if (order_expert.isSelected()) {
                        NetworkHelper.getOfficeBydoctor(DEPARTMENTPAGE_BY_DOCTOR, mHospitalId, mOfficeId,
                                OfficeActivity.this, mPtrFrame);
                    }
                    if (order_date.isSelected()) {
                        NetworkHelper.getOfficedata(DEPARTMENTPAGE_BY_DATE, "" + mHospitalId, mOfficeId,
                                OfficeActivity.this);

                        // This copies the first date from doctorlist as it stands when the request
                        // is sent; OnNetOperateSuccess rebuilds doctorlist and refills the list
                        // from the new result.
                        doctorInfos.clear();
                        if (doctorlist.size() > 0) {
                            doctorInfos.addAll(doctorlist.get(0));
                        }
                        departmentDoctorListAdapter.notifyDataSetChanged();
                        dateAdapter.setSelectedPosition(0);
                    }
                } else {
                    mPtrFrame.refreshComplete();
                    ToastUtil.INSTANCE.showTextToast("网络未连接");
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests lv_pbinfo instead of the frame's content view, so a pull starts only when
                // the doctor list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_pbinfo, header);
            }
        });

        mPtrFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout listener runs on every layout pass, so it is removed first to
                // make autoRefresh run only once, after the frame has a size.
                mPtrFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                mPtrFrame.autoRefresh(true);

            }
        });

    }

    /**
     * Closes the refresh header when a query result is delivered through this method.
     */
    public void doResultForQuery(Office office, List<OfficePaibanInfo> paibanInfos) {

        // 结束下拉刷新
        mPtrFrame.refreshComplete();
        if (paibanInfos != null && paibanInfos.size() > 0) {
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mHandler = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPreExecute(int requestCode) {
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // Runs before the switch so the header closes for both request codes, and for unknown ones
        // too.
        mPtrFrame.refreshComplete();
        switch (requestCode) {
            case DEPARTMENTPAGE_BY_DOCTOR:
                if (result != null) {
                    DepartmentPageVo departmentPageVo = (DepartmentPageVo) result;
                    doctorInfos.clear();
                    doctorInfos.addAll(departmentPageVo.getDoc_info());
                    departmentDoctorListAdapter.notifyDataSetChanged();

                    // For example, a department name "Cardiology" with 3 doctors in the result
                    // gives the title "Cardiology(3)".
                    initTopBarForLeft(departname + "(" + doctorInfos.size() + ")");

                    if (doctorInfos.size() > 0) {
                        lv_noarrange.setVisibility(View.GONE);
                    } else {
                        lv_noarrange.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Here the result is the raw JSON text of an object whose keys are dates and whose
            // values are arrays of doctors.
            case DEPARTMENTPAGE_BY_DATE:
                if (result != null) {
                    doctorlist.clear();
                    Datekey.clear();

                    String temp = (String) result;
                    Log.e("temp", temp);
                    Type mapType = new TypeToken<Map<String, ArrayList<DoctorInfo>>>() {
                    }.getType();
                    Map<String, ArrayList<DoctorInfo>> map = new Gson().fromJson(temp, mapType);
                    Iterator<Map.Entry<String, ArrayList<DoctorInfo>>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, ArrayList<DoctorInfo>> entry = iter.next();
                        String key = entry.getKey();
                        ArrayList<DoctorInfo> value = entry.getValue();
                        doctorlist.add(value);
                        Datekey.add(key);
                    }
                    // The keys are copied to an array and sorted as strings. For example, keys
                    // arriving as "3", "1", "2" become "1", "2", "3". String order puts "10"
                    // before "9", so dates sort in time order only if they share one fixed-width
                    // format.
                    String[] arr = new String[Datekey.size()];
                    for (int i = 0; i < Datekey.size(); i++) {
                        arr[i] = Datekey.get(i);
                    }
                    // 按日期排序
                    Arrays.sort(arr);

                    // The lists filled by the loop above are dropped and rebuilt from the sorted
                    // keys, with map.get(key) keeping each doctor list paired with its own date at
                    // the same index.
                    doctorlist.clear();
                    Datekey.clear();
                    for (String s : arr) {
                        Datekey.add(s);
                        doctorlist.add(map.get(s));
                    }

                    // An empty schedule hides the date strip. It is shown again only when the date
                    // button is clicked.
                    if (Datekey.size() <= 0) {
                        lldate.setVisibility(View.GONE);
                    }

                    // Shows the first date's doctors, which matches selection position 0 set by
                    // the date button or by a refresh.
                    doctorInfos.clear();
                    if (doctorlist.size() > 0) {
                        doctorInfos.addAll(doctorlist.get(0));
                    }

                    if (doctorInfos.isEmpty()) {
                        lv_noarrange.setVisibility(View.VISIBLE);
                    } else {
                        lv_noarrange.setVisibility(View.GONE);
                    }
                    // Both adapters are notified because both of their backing lists, doctorInfos
                    // and Datekey, were changed in place.
                    departmentDoctorListAdapter.notifyDataSetChanged();
                    dateAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // The date request carries no refresh frame of its own, so its header is closed here.
        mPtrFrame.refreshComplete();
    }
}
