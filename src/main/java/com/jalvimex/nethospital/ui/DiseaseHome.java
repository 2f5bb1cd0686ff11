/*
 * Shows a disease page with the disease name, a header image, a department, and three lists of
 * hospitals, doctors and articles filled by one network request. onCreate reads the disease id and
 * names from the launching Intent and binds the views. Only when both id and name are present does
 * it register a refresh action that calls NetworkHelper.getDiseaseHomedata with this activity as
 * listener. init gives each list an adapter over a field list. The success callback later clears
 * and refills those lists in place, so the adapters show new data after notifyDataSetChanged
 * without being replaced.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DiseaseInfo;
import com.jalvimex.nethospital.common.entity.DoctorList;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;
import com.jalvimex.nethospital.common.entity.vo.DiseaseHomeDataVo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.adapter.DoctorArticleListAdapter;
import com.jalvimex.nethospital.ui.adapter.HomeDoctorCatalogAdapter;
import com.jalvimex.nethospital.ui.adapter.HospitalForSearchAdapter;
import com.jalvimex.nethospital.ui.adapter.SearchForDoctorItemAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class DiseaseHome extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    @Bind(R.id.disease_background)
    ImageView disease_background;
    @Bind(R.id.disease_desc)
    RelativeLayout disease_desc;
    @Bind(R.id.disease_name)
    TextView disease_department;
    @Bind(R.id.disease_open)
    TextView disease_open;
    @Bind(R.id.hospital_list)
    ListView hospital_list;
    @Bind(R.id.relayout_dasease)
    RelativeLayout relayout_dasease;
    @Bind(R.id.doctor_list)
    HListView doctor_list;
    @Bind(R.id.doc_essay)
    ListView doc_essay;
    /**
     * Sent in the disease-home request and appended to the detail page address. Both uses read it
     * only after onCreate has set it from the Intent.
     */
    private String diseaseId;
    private ArrayList<DiseaseInfo> diseaseInfo;
    private String deptName;
    private String diseaseName;
    private HospitalForSearchAdapter hospitalForSearchAdapter;
    private SearchForDoctorItemAdapter searchForDoctorItemAdapter;
    private DoctorArticleListAdapter articleadapter;
    /**
     * article, searchHospitalItems and searchDoctorItemInfos are given to adapters in init and
     * afterwards only cleared and refilled, never reassigned, because the adapters hold these same
     * list references.
     */
    private ArrayList<MediaFocusNewsList> article=new ArrayList<>();
    private HomeDoctorCatalogAdapter homeDoctorCatalogAdapter;
    private List<SearchHospitalItem> searchHospitalItems = new ArrayList<SearchHospitalItem>();
    private List<SearchDoctorItemInfo> searchDoctorItemInfos = new ArrayList<SearchDoctorItemInfo>();
    private ArrayList<DoctorList> catalogs;
    private DiseaseInfo diseaseinfo;
    /**
     * One option set for the header image: cached in memory and on disk, with the same placeholder
     * shown while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageOnLoading(R.mipmap.pic_doc_dp)
            .showImageForEmptyUri(R.mipmap.pic_doc_dp)
            .showImageOnFail(R.mipmap.pic_doc_dp)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_home);
        ButterKnife.bind(this);
        diseaseId = getIntent().getStringExtra("diseaseId");
        deptName=getIntent().getStringExtra("deptName");
        diseaseName = getIntent().getStringExtra("diseaseName");
        // The title bar is set only when deptName is present, but it shows diseaseName; prefixing
        // the empty string makes a null name appear as the text "null".
        if (StringUtil.isNotEmpty(deptName)) {
            initTopBarForLeft(""+diseaseName);
        }
        // Without both id and name no refresh action is registered, so getDiseaseHomedata is never
        // called and the lists keep their empty contents.
        if (StringUtil.isNotEmpty(diseaseId)&&StringUtil.isNotEmpty(diseaseName)) {
            initRefreshLayout(new OnClickRefreshLayoutListener(){
                @Override
                public void onClick() {
                    // Request code 0 is passed. The callbacks below ignore the code because this
                    // is the only request the screen makes.
                    NetworkHelper.getDiseaseHomedata(0,diseaseId,diseaseName,DiseaseHome.this);
                }
            },true);

        }
        init();
    }

    private void init() {
        relayout_dasease.setFocusable(true);
        relayout_dasease.setFocusableInTouchMode(true);
        relayout_dasease.requestFocus();
        if(StringUtil.isNotEmpty(diseaseName)){
            disease_open.setText(diseaseName);
        }
        hospitalForSearchAdapter =new HospitalForSearchAdapter(this,searchHospitalItems);
        hospital_list.setAdapter(hospitalForSearchAdapter);
        homeDoctorCatalogAdapter=new HomeDoctorCatalogAdapter(this,searchDoctorItemInfos);
        doctor_list.setAdapter(homeDoctorCatalogAdapter);
        articleadapter=new DoctorArticleListAdapter(this,article);
        doc_essay.setAdapter(articleadapter);
        doc_essay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent ruleintent = new Intent(DiseaseHome.this, NewsInfoDetailActivity.class);
                // Position i indexes the same article list the adapter was built on, so the
                // clicked row maps to its entry. The news id becomes the id query parameter of a
                // detail page under PRODUCT_NEWS_BASE_URL.
                ruleintent.putExtra("url", Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+article.get(i).getNewsId());
                ruleintent.putExtra("title", article.get(i).getTitle());
                startActivity(ruleintent);
            }
        });
        disease_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ruleintent = new Intent(DiseaseHome.this, WebViewActivity.class);
                // The disease id is appended as the last path segment. The page title is the
                // disease name followed by one fixed character.
                ruleintent.putExtra("url", "http://www.disease-portal.example/disease/detail/"+diseaseId);
                ruleintent.putExtra("title", diseaseName+"页");
                startActivity(ruleintent);
            }
        });
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // The refresh indicator stops before the result is checked, so it also ends when the
        // result is null.
        stopRefreshText("",false);
        DiseaseHomeDataVo data= (DiseaseHomeDataVo) result;
        if (result != null) {
      diseaseInfo = (ArrayList<DiseaseInfo>) data.getDiseaseInfo();
            // Only the first DiseaseInfo supplies the image and department. An empty list makes
            // get(0) throw IndexOutOfBoundsException.
            diseaseinfo=diseaseInfo.get(0);
            // Each list is cleared, refilled and then its adapter notified, so a repeated refresh
            // replaces rows rather than appending them.
            article.clear();
            article.addAll(data.getDoctorArticleList());
            articleadapter.notifyDataSetChanged();
            searchHospitalItems.clear();
            searchHospitalItems.addAll(data.getHospitalList());
            hospitalForSearchAdapter.notifyDataSetChanged();
            searchDoctorItemInfos.clear();
            searchDoctorItemInfos.addAll(data.getDoctorList());
            homeDoctorCatalogAdapter.notifyDataSetChanged();
            ImageLoader.getInstance().displayImage(diseaseinfo.getDiseaseImg(),disease_background,options);
            disease_department.setText(diseaseinfo.getDepartment());
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // On error the lists keep whatever they last showed. The only difference from success is
        // passing true where success passes false.
        stopRefreshText("", true);
    }

}
