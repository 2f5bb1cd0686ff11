/*
 * Shows one hospital's home page for the id passed in the launching intent. Pulling the refresh
 * layout asks NetworkHelper for the hospital. The success callback fills the banner, name, level,
 * address and the getOrderSuccess value, and wires the address and phone icons. It then copies the
 * doctor list into hospitalInfos and builds the list adapter. The click handlers that read
 * hospital are attached only in that callback or in setadapter, which runs after hospital is
 * assigned. Tapping a doctor opens DoctorHome, and the two introduction rows open
 * HospitalDetialActivity or HospitalDesc.
 */
package com.jalvimex.nethospital.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.HospitalInfo;
import com.jalvimex.nethospital.common.entity.HospitalInfoStardoctorList;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.UITools;
import com.jalvimex.nethospital.ui.adapter.StarDoctorAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.map.MapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院主页
 */
public class HospitalHome extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    /**
     * Request code handed to NetworkHelper.HospitalHome. The callbacks below do not check it,
     * since this screen makes only that one request.
     */
    private final static int GET_HOSPITAL_HOME = 100;


    private TextView mText_hospital_name, mText_hospital_dj, mText_hospital_dz, text_number_yy;
    private RelativeLayout mText_hospital_js, re_hospital_introduce;
    private ImageView mImg_hospital_pic, ic_hphone;
    private ListView star_doctor;
    private StarDoctorAdapter starDoctorAdapter;
    private String hospitalId;
    /**
     * Backs the doctor list adapter. It is refilled in place on each success, so item positions
     * index the same list the adapter shows.
     */
    private List<HospitalInfoStardoctorList> hospitalInfos = new ArrayList<>();
    /**
     * Set by a successful load and read by the address, phone and introduction click handlers,
     * which are attached only after that assignment.
     */
    private HospitalInfo hospital;
    private DisplayImageOptions options_hpic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_home);
        // Required extra: a missing or empty id finishes the screen through AppManager.
        hospitalId = getIntent().getStringExtra("hospitalId");
        if (StringUtil.isEmpty(hospitalId)) {
            AppManager.getAppManager().finishActivity(this);
        }
        initTopBarForLeft("医院主页");
        Log.e("test", "HospitalHome ");
        initImageLoad();
        initview();
        // Each refresh trigger re-requests the hospital, and the result arrives in
        // OnNetOperateSuccess or OnNetOperateError on this activity.
        initRefreshLayout(new OnClickRefreshLayoutListener() {
            @Override
            public void onClick() {
                Log.e("test", " HospitalHome onClick ");
                NetworkHelper.HospitalHome(GET_HOSPITAL_HOME, hospitalId, HospitalHome.this);
            }
        }, true);
    }

    private void initview() {
        mText_hospital_js = findViewById(R.id.mText_hospital_js);
        re_hospital_introduce = findViewById(R.id.re_hospital_introduce);
        mImg_hospital_pic = findViewById(R.id.mImg_hospital_pic);
        mText_hospital_name = findViewById(R.id.mText_hospital_name);
        mText_hospital_dj = findViewById(R.id.mText_hospital_dj);
        mText_hospital_dz = findViewById(R.id.mText_hospital_dz);
        text_number_yy = findViewById(R.id.text_number_yy);
        star_doctor = findViewById(R.id.star_doctor);
        ic_hphone = findViewById(R.id.ic_hphone);
    }

    private void setadapter() {
        // A new adapter is created on every successful load, wrapping the same hospitalInfos list.
        starDoctorAdapter = new StarDoctorAdapter(this, hospitalInfos, 0);
        star_doctor.setAdapter(starDoctorAdapter);
        star_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HospitalHome.this, DoctorHome.class);
                intent.putExtra("doctorId", hospitalInfos.get(position).getDoctorId());
                startActivity(intent);
            }
        });
        // Measures the list from its children, so it has to run after setAdapter or there are no
        // rows to size from.
        UITools.setListViewHeightBasedOnChildren(star_doctor);
        re_hospital_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalHome.this, HospitalDetialActivity.class);
                // The empty-string prefix makes the extra a String whatever type getHospitalId
                // returns.
                intent.putExtra("hospitalId", "" + hospital.getHospitalId());
                intent.putExtra("hospitalName", hospital.getHospitalName());
                intent.putExtra("type", "HospitalHome");
                startActivity(intent);
            }
        });
        mText_hospital_js.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalHome.this, HospitalDesc.class);
                intent.putExtra("hospital", hospital);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        Log.e("GifHeaderParser", "OnNetOperateSuccess HospitalHome");
        stopRefreshText("", false);
        // The cast relies on the only request made here returning a HospitalInfo.
        hospital = (HospitalInfo) result;
        Log.e("GifHeaderParser", "OnNetOperateSuccess hospital: " + hospital);
        // The banner address is built from the intent's hospitalId, not from the response. The
        // options from initImageLoad supply the placeholder for loading, empty and failed loads.
        ImageLoader.getInstance().displayImage("http://hospital.example/static/images/hop-info/banner/" + hospitalId + "_banner.jpg", mImg_hospital_pic, options_hpic);
        mText_hospital_name.setText("" + hospital.getHospitalName());
        mText_hospital_dj.setText("" + hospital.getHospitalLevel());
        mText_hospital_dz.setText("" + hospital.getHospitalAddress());
        mText_hospital_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalHome.this, MapActivity.class);
                intent.putExtra("address", "" + hospital.getHospitalAddress());
                startActivity(intent);
            }
        });
        text_number_yy.setText(hospital.getOrderSuccess());
        ic_hphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parentheses are stripped before dialing, so a number written as (010)12345678
                // becomes 01012345678.
                final String phone = ("" + hospital.getHospitalTele()).replaceAll("[()]", "");
                AlertDialog dialog = new AlertDialog.Builder(HospitalHome.this).setMessage("确认拨打服务热线" + phone + "?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in. The
                        // resolveActivity check avoids starting it when no app handles the tel:
                        // URI.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        if (dialIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(dialIntent);
                        }
                    }
                }).setNegativeButton("取消", null).create();
                dialog.show();
            }
        });
        // Clearing first keeps repeated refreshes from appending the same doctors again.
        hospitalInfos.clear();
        hospitalInfos.addAll(hospital.getDoctorList());
        setadapter();
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // Ends the refresh indicator with true, where success passes false. Data from an earlier
        // load stays on screen.
        stopRefreshText("", true);
    }

    private void initImageLoad() {
        // Banner options: one placeholder for loading, an empty URL and failure, memory and disk
        // caching, EXIF orientation applied, and corners rounded with a 5-pixel radius.
        options_hpic = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.hospital_index)          //默认图片
                .showImageForEmptyUri(R.mipmap.hospital_index)        // url爲空會显示该图
                .showImageOnFail(R.mipmap.hospital_index)             // 加载图片出现问题，会显示该图
                .cacheInMemory(true)            // 缓存内存
                .cacheOnDisk(true)              // 缓存磁盘
                .displayer(new RoundedBitmapDisplayer(5))//设置图片圆角角度
                .considerExifParams(true)
                .build();
    }
}
