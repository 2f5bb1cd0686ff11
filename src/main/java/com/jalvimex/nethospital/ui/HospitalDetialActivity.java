/*
 * Lists a hospital's departments in two linked lists: one of department categories and one of the
 * departments under the selected category. A single request for the hospital id from the Intent
 * returns the data. Its reply fills the category list and shows the first category's departments,
 * and tapping a category switches the department list to that category's children. Both lists are
 * cleared and refilled in place, then their adapters are notified.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.HospitalDetialDept;
import com.jalvimex.nethospital.common.entity.vo.HospitalDetailMobVo;
import com.jalvimex.nethospital.common.entity.vo.HospitalDetalDepts;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.adapter.HospitalDetialDepAdapter;
import com.jalvimex.nethospital.ui.adapter.HospitalDetialMobAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院科室列表
 */
public class HospitalDetialActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    private ListView mList_hospital_dep;
    private ListView mList_hospital_mob;
    private HospitalDetialDepAdapter mDepAdapter;
    private HospitalDetialMobAdapter mMobAdapter;

    private List<HospitalDetialDept> mHospitalDetialDepts = new ArrayList<>();
    private List<HospitalDetailMobVo> mHospitalDetailMobVos = new ArrayList<>();
    private String hospitalId;
    /**
     * Replaced by the "type" extra in onCreate, which can leave it null; onCreate checks for that
     * before comparing.
     */
    private String type = "1";
    private String hospitalName;
    private LinearLayout layout_info_ll;
    private RelativeLayout hospital_home_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detial);

        hospitalId = getIntent().getStringExtra("hospitalId");
        type = getIntent().getStringExtra("type");
        hospitalName = getIntent().getStringExtra("hospitalName");
        // With no hospital id there is nothing to load, so the page is finished.
        if (StringUtil.isEmpty(hospitalId)) {
            AppManager.getAppManager().finishActivity(this);
        }
        initTopBarForLeft("预约挂号");
        initView();
        initRefreshLayout(new BaseActivity.OnClickRefreshLayoutListener() {
            @Override
            public void onClick() {
                // Request code 0 is the only one used here, so the success handler does not check
                // the code.
                NetworkHelper.getHospitalDepts(0, hospitalId, HospitalDetialActivity.this);
            }
        }, true);
        // Opened from the hospital home page, the link back to that page is hidden; opened from
        // anywhere else, it is shown.
        if (type != null) {
            if (type.equals("HospitalHome")){//来自首页
                hospital_home_return.setVisibility(View.GONE);

            }else {//来自列表
                hospital_home_return.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        hospital_home_return= (RelativeLayout) findViewById(R.id.hospital_home_return);
        mList_hospital_dep = (ListView) findViewById(R.id.list_hospital_dep);
        mList_hospital_mob = (ListView) findViewById(R.id.list_hospital_mob);
        hospital_home_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HospitalDetialActivity.this,HospitalHome.class);
                intent.putExtra("hospitalId",hospitalId);
                startActivity(intent);
            }
        });
        mMobAdapter = new HospitalDetialMobAdapter(this, mHospitalDetailMobVos, new HospitalDetialMobAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Marks the tapped category, replaces the department list with that category's
                // children and refreshes both lists, so the highlight and the contents change
                // together.
                mMobAdapter.setmSelectIndex(pos);
                mHospitalDetialDepts.clear();
                mHospitalDetialDepts.addAll(mHospitalDetailMobVos.get(pos).getChilds());
                mMobAdapter.notifyDataSetChanged();
                mDepAdapter.notifyDataSetChanged();
            }
        });
        mDepAdapter = new HospitalDetialDepAdapter(this, mHospitalDetialDepts, hospitalId, hospitalName);
        // The category adapter is attached to list_hospital_dep and the department adapter to
        // list_hospital_mob. Index 0 starts selected, matching the first category shown after
        // loading.
        mList_hospital_dep.setAdapter(mMobAdapter);
        mMobAdapter.setmSelectIndex(0);
        mList_hospital_mob.setAdapter(mDepAdapter);
        layout_info_ll = (LinearLayout) findViewById(R.id.layout_info_ll);
        // Hidden until the first non-null reply arrives.
        layout_info_ll.setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        stopRefreshText("", false);
        if (result != null) {
            layout_info_ll.setVisibility(View.VISIBLE);
            HospitalDetalDepts detalDepts = (HospitalDetalDepts) result;
            Log.e("test", "detalDepts:" + detalDepts);
            mHospitalDetailMobVos.clear();
            // The categories are swapped in place. The department list is then reset to the first
            // category's children, or left empty when the reply has no categories.
            mHospitalDetailMobVos.addAll(detalDepts.getDepts());
            mMobAdapter.notifyDataSetChanged();

            mHospitalDetialDepts.clear();
            // 默认显示第一个科室分类下的科室
            if (!mHospitalDetailMobVos.isEmpty()) {
                mHospitalDetialDepts.addAll(mHospitalDetailMobVos.get(0).getChilds());
            }
            mDepAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // Any failure calls stopRefreshText with true, the same flag DoctorHome passes on a failed
        // load; the lists keep their current contents.
        stopRefreshText("", true);
    }
}
