/*
 * Shows the search results for the keyword passed under "key" in four sections: hospitals,
 * diseases, doctors and news. onCreate reads the key, binds each list view to an adapter over this
 * activity's own lists, and only when the key is present calls NetworkHelper.getSearchData.
 * OnNetOperateSuccess copies each list from the SearchDataVo into its backing list, shows or hides
 * that section, and shows the no-data layout when all four are null or empty. The adapters keep
 * references to the backing lists, so those lists are cleared and refilled rather than reassigned.
 * Disease rows are drawn from diseaseMap, but clicks read diseaseSearchLists, so both must stay
 * aligned index for index.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DiseaseSearchList;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;
import com.jalvimex.nethospital.common.entity.vo.SearchDataVo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.ui.adapter.HospitalForSearchAdapter;
import com.jalvimex.nethospital.ui.adapter.MediaFocusNewsadapter;
import com.jalvimex.nethospital.ui.adapter.SearchForDoctorItemAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    private String key;

    private LinearLayout line_data;
    private ScrollView scrollView_data;
    private LinearLayout re_nodata;
    private LinearLayout disease_layout;
    private LinearLayout hospital_layout;
    private LinearLayout doctor_layout;
    private LinearLayout news_layout;
    private ListView disease_list;
    private ListView NewsList;
    private ListView doctor_list;
    private ListView hospital_list;
    private SimpleAdapter diseaseAdapter;
    private HospitalForSearchAdapter hospitalForSearchAdapter;
    private SearchForDoctorItemAdapter searchForDoctorItemAdapter;
    private MediaFocusNewsadapter mediadapter;

    /**
     * Holds full disease entries so a click can pass id, department and name; only names go to the
     * adapter through diseaseMap.
     */
    private List<DiseaseSearchList> diseaseSearchLists = new ArrayList<>();
    private List<SearchDoctorItemInfo> searchDoctorItemInfos = new ArrayList<>();
    private List<SearchHospitalItem> searchHospitalItems = new ArrayList<>();
    private List<MediaFocusNewsList> mediaFocusNewsLists = new ArrayList<>();

    /**
     * One map per disease with its name under "text"; index i here matches index i in
     * diseaseSearchLists.
     */
    List<Map<String, Object>> diseaseMap = new ArrayList<>();
    SearchDataVo searchDataVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        key = getIntent().getStringExtra("key");
        init();
        Log.e("activity", toString() + "-------");
        // Without a key no request is sent, so the sections keep whatever visibility the layout
        // gives them.
        if (key != null) {
            NetworkHelper.getSearchData(0, key, this);
        }
        initTopBarForLeft("搜索结果");
    }

    private void init() {
        line_data = (LinearLayout) findViewById(R.id.line_data);
        scrollView_data = (ScrollView) findViewById(R.id.scrollView_data);
        re_nodata = (LinearLayout) findViewById(R.id.re_nodata);
        disease_layout = (LinearLayout) findViewById(R.id.disease_layout);
        hospital_layout = (LinearLayout) findViewById(R.id.hospital_layout);
        doctor_layout = (LinearLayout) findViewById(R.id.doctor_layout);
        news_layout = (LinearLayout) findViewById(R.id.news_layout);
        disease_list = (ListView) findViewById(R.id.disease_list);
        hospital_list = (ListView) findViewById(R.id.hospital_list);
        doctor_list = (ListView) findViewById(R.id.doctor_list);
        NewsList = (ListView) findViewById(R.id.NewsList);


        hospitalForSearchAdapter = new HospitalForSearchAdapter(this, searchHospitalItems);
        hospital_list.setAdapter(hospitalForSearchAdapter);
        if (searchHospitalItems == null) {
            hospital_layout.setVisibility(View.GONE);
        }
        String[] from = {"text"};
        int[] to = {R.id.text_hospital_dep_name};
        // The disease rows reuse the hospital department item layout, writing the name into its
        // text_hospital_dep_name view.
        diseaseAdapter = new SimpleAdapter(this, diseaseMap, R.layout.item_hospital_detial_dep, from, to);
        disease_list.setAdapter(diseaseAdapter);
        disease_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchResultActivity.this, DiseaseHome.class);
                // position indexes diseaseSearchLists, which stays in step with diseaseMap because
                // both are refilled together in OnNetOperateSuccess.
                intent.putExtra("diseaseId", diseaseSearchLists.get(position).getDiseaseId());
                intent.putExtra("deptName", diseaseSearchLists.get(position).getDepartment());
                intent.putExtra("diseaseName", diseaseSearchLists.get(position).getDiseaseName());
                startActivity(intent);
            }

        });
        searchForDoctorItemAdapter = new SearchForDoctorItemAdapter(this, searchDoctorItemInfos);
        doctor_list.setAdapter(searchForDoctorItemAdapter);
        mediadapter = new MediaFocusNewsadapter(this, mediaFocusNewsLists);
        NewsList.setAdapter(mediadapter);
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // The keyboard is hidden as soon as any reply arrives, even a null one.
        hideSoftInputView();
        // A null result leaves every section and the no-data layout as they were.
        if (result != null) {
            re_nodata.setVisibility(View.GONE);
            searchDataVo = (SearchDataVo) result;

            // A non-null list shows the section and fills it; the empty check right after then
            // hides it again, so for hospitals [] the section is first made visible and finally
            // ends up GONE.
            if (searchDataVo.getHospitalList() != null) {
                hospital_layout.setVisibility(View.VISIBLE);
                searchHospitalItems.clear();
                searchHospitalItems.addAll(searchDataVo.getHospitalList());
                hospitalForSearchAdapter.notifyDataSetChanged();
            }
            if ((searchDataVo.getHospitalList() == null || searchDataVo.getHospitalList().isEmpty())) {
                hospital_layout.setVisibility(View.GONE);
                searchHospitalItems.clear();
                hospitalForSearchAdapter.notifyDataSetChanged();
            }

            if (searchDataVo.getDiseaseList() != null) {
                disease_layout.setVisibility(View.VISIBLE);
                // When the disease list is null, only diseaseMap is cleared below, so old entries
                // can stay here, but no row is left on screen to click them.
                diseaseSearchLists.clear();
                diseaseSearchLists.addAll(searchDataVo.getDiseaseList());
                diseaseMap.clear();
                // For two diseases this builds two maps at indexes 0 and 1, matching the two
                // entries just copied.
                for (int i = 0; i < diseaseSearchLists.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("text", diseaseSearchLists.get(i).getDiseaseName());
                    diseaseMap.add(map);
                }
                diseaseAdapter.notifyDataSetChanged();
            }
            if ((searchDataVo.getDiseaseList() == null || searchDataVo.getDiseaseList().isEmpty())) {

                disease_layout.setVisibility(View.GONE);
                diseaseMap.clear();
                diseaseAdapter.notifyDataSetChanged();
            }

            if (searchDataVo.getDoctorList() != null) {
                doctor_layout.setVisibility(View.VISIBLE);
                searchDoctorItemInfos.clear();
                searchDoctorItemInfos.addAll(searchDataVo.getDoctorList());
                searchForDoctorItemAdapter.notifyDataSetChanged();
            }
            if (searchDataVo.getDoctorList() == null || searchDataVo.getDoctorList().isEmpty()) {
                doctor_layout.setVisibility(View.GONE);
                searchDoctorItemInfos.clear();
                searchForDoctorItemAdapter.notifyDataSetChanged();
            }

            if (searchDataVo.getMediaFocusNewsList() != null) {
                news_layout.setVisibility(View.VISIBLE);
                mediaFocusNewsLists.clear();
                mediaFocusNewsLists.addAll(searchDataVo.getMediaFocusNewsList());
                mediadapter.notifyDataSetChanged();
            }
            // Each of the four sections follows the same show-then-hide order, so their order
            // among themselves does not change the result.
            if (searchDataVo.getMediaFocusNewsList() == null || searchDataVo.getMediaFocusNewsList().isEmpty()) {
                news_layout.setVisibility(View.GONE);
                mediaFocusNewsLists.clear();
                mediadapter.notifyDataSetChanged();
            }

            // re_nodata was hidden above, so it reappears only when all four lists are null or
            // empty; with one doctor and the other three lists empty it stays hidden.
            if ((searchDataVo.getDoctorList() == null || searchDataVo.getDoctorList().isEmpty())
                    && (searchDataVo.getDiseaseList() == null || searchDataVo.getDiseaseList().isEmpty())
                    && (searchDataVo.getHospitalList() == null || searchDataVo.getHospitalList().isEmpty())
                    && (searchDataVo.getMediaFocusNewsList() == null || searchDataVo.getMediaFocusNewsList().isEmpty())) {
                re_nodata.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Errors change nothing, so the page keeps its previous state.
     */
    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {

    }
}
