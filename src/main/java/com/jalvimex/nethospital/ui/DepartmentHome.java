/*
 * Department home page showing common diseases in a grid, hospitals and doctors in lists, and the
 * latest news, all filled from one network request for the department id passed in the intent.
 * init attaches each adapter to a list field that is later refilled in place. The refresh layout's
 * click callback calls NetworkHelper.getDepartmentdata with this activity as listener, and
 * OnNetOperateSuccess copies the result into those lists and notifies the adapters. Tapping a
 * disease opens DiseaseHome for that disease.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DiseaseList;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;
import com.jalvimex.nethospital.common.entity.vo.DepartmentItemDataVo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.MyGridview;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.myListview;
import com.jalvimex.nethospital.ui.adapter.HomeDoctorCatalogAdapter;
import com.jalvimex.nethospital.ui.adapter.HospitalForSearchAdapter;
import com.jalvimex.nethospital.ui.adapter.MediaFocusNewsadapter;
import com.jalvimex.nethospital.ui.adapter.SearchForDoctorItemAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室主页
 */
public class DepartmentHome extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {


    @Bind(R.id.common_diseases)
    MyGridview commonDiseases;
    @Bind(R.id.hospital_list)
    myListview hospital_list;
    @Bind(R.id.doctor_list)
    HListView doctor_list;
    @Bind(R.id.lv_news)
    ListView lv_news;
    /**
     * Backing data of the SimpleAdapter. Each map holds one disease name under the key "text", and
     * its order matches diseaseLists, so a grid position indexes both.
     */
    List<Map<String, Object>> diseaseShowNamedata = new ArrayList<>();
    SimpleAdapter adap;
    /**
     * Replaced on each successful load. It stays null until then, while the grid is still empty.
     */
    ArrayList<DiseaseList> diseaseLists;
    private String deptId,deptName;
    private MediaFocusNewsadapter mediadapter;
    private ArrayList<MediaFocusNewsList> mNormalNews = new ArrayList<MediaFocusNewsList>();
    private List<SearchHospitalItem> searchHospitalItems = new ArrayList<>();
    private List<SearchDoctorItemInfo> searchDoctorItemInfos = new ArrayList<>();
     private  HospitalForSearchAdapter hospitalForSearchAdapter;
    private  HomeDoctorCatalogAdapter homeDoctorCatalogAdapter;
    private  SearchForDoctorItemAdapter searchForDoctorItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_home);
        // Binding must come after setContentView so the generated binder can find the views, and
        // before init, which uses them.
        ButterKnife.bind(this);
        deptId = getIntent().getStringExtra("deptId");
        deptName = getIntent().getStringExtra("deptName");
        if(StringUtil.isNotEmpty(deptName)) initTopBarForLeft(deptName + "");
        init();
        // Without a department id the refresh layout is never set up, so no request is made and
        // the lists stay empty.
        if(deptId!=null)
        initRefreshLayout(new OnClickRefreshLayoutListener() {

            @Override
            public void onClick() {
                // Request code 0 is passed; the callbacks in this class do not check it.
                NetworkHelper.getDepartmentdata(0, deptId,deptName,  DepartmentHome.this);
            }
        }, true);

    }

    private void init() {
            // 常见疾病
            String[] from = {"text"};
            int[] to = {R.id.diseaseList_item};
            // Maps the "text" value of each map into the item view diseaseList_item.
            adap = new SimpleAdapter(this, diseaseShowNamedata, R.layout.item_diseaselist, from, to);
            commonDiseases.setAdapter(adap);




        homeDoctorCatalogAdapter = new HomeDoctorCatalogAdapter(DepartmentHome.this, searchDoctorItemInfos);
        doctor_list.setAdapter(homeDoctorCatalogAdapter);

        // 最新资讯
        mediadapter = new MediaFocusNewsadapter(this, mNormalNews);
        lv_news.setAdapter(mediadapter);
        hospitalForSearchAdapter = new HospitalForSearchAdapter(this, searchHospitalItems);
        hospital_list.setAdapter(hospitalForSearchAdapter);


        commonDiseases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_diseaseHome = new Intent(DepartmentHome.this, DiseaseHome.class);
                // position indexes diseaseLists directly, which holds because the grid rows were
                // built from it in the same order.
                intent_diseaseHome.putExtra("diseaseId",diseaseLists.get(position).getDiseaseId()+"");
                intent_diseaseHome.putExtra("diseaseName",diseaseLists.get(position).getDiseaseName()+"");
                intent_diseaseHome.putExtra("deptName",deptName+"");
                startActivity(intent_diseaseHome);
            }
        });
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // The refresh indicator is stopped before the null check, so an empty result still ends
        // the refresh.
        stopRefreshText("",false);
        if (result != null) {
            DepartmentItemDataVo data = (DepartmentItemDataVo) result;
            diseaseLists= (ArrayList<DiseaseList>) data.getDiseaseList();
            // The list is cleared and refilled rather than replaced, because adap keeps a
            // reference to this same object.
            diseaseShowNamedata.clear();
            for (int i = 0; i < diseaseLists.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("text", diseaseLists.get(i).getDiseaseName());
                Log.e("name",map.get("text").toString());
                diseaseShowNamedata.add(map);
            }
            adap.notifyDataSetChanged();
            /**
             *
             * 最新资讯
             */
            ArrayList<MediaFocusNewsList> listdata = (ArrayList<MediaFocusNewsList>) data.getMediaFocusNewsList();
            // News are replaced only when the result includes a list; a null list keeps the
            // previous items.
            if (listdata != null) {
                mNormalNews.clear();
                mNormalNews.addAll(listdata);
                mediadapter.notifyDataSetChanged();
            }

            // Hospital and doctor lists are likewise updated in place, since their adapters hold
            // these same list objects.
            searchHospitalItems.clear();
            searchHospitalItems.addAll(data.getHospitalList());
            hospitalForSearchAdapter.notifyDataSetChanged();
//            推荐专家

            searchDoctorItemInfos.clear();
            searchDoctorItemInfos.addAll(data.getDoctorList());
            homeDoctorCatalogAdapter.notifyDataSetChanged();


        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // On error only the refresh state is ended, and the lists keep whatever they last showed.
        stopRefreshText("", true);
    }


}
