/*
 * Shows a short profile of one hospital, passed in the Intent as the serializable "hospital"
 * extra: onCreate finds the views, then setdata fills them. init has to run before setdata,
 * because setdata writes into the view fields that init assigns.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.HospitalInfo;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

/**
 * 医院详情简介页面
 */
public class HospitalDesc extends BaseActivity {
    private HospitalInfo hospital;
    private ImageView iv_hospital_head;
    private TextView tv_hospital_name;
    private TextView tv_hospitalLevel;
    private TextView tv_order_success;
    private TextView hospital_desc;
    private DisplayImageOptions options_hpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        // The launching screen must supply this extra, because setdata reads from it directly.
        hospital=(HospitalInfo)getIntent().getSerializableExtra("hospital");
        initTopBarForLeft("医院简介");
        init();
        setdata();
    }

    /** 加载数据 */
    private void setdata() {
        // The options are built here, just before the only image load that uses them.
        initImageLoad();
        if (StringUtil.isNotEmpty(hospital.getHospitalId())){
            // The banner address is built from the hospital id, so no image load starts when the
            // id is empty.
            ImageLoader.getInstance().displayImage("http://booking.example/static/images/hop-info/b/"+""+ hospital.getHospitalId()+"_b.jpg",iv_hospital_head,options_hpic);
        }
        if (StringUtil.isNotEmpty(hospital.getHospitalName())){
            tv_hospital_name.setText(""+ hospital.getHospitalName());
        }
        // Each text field is set only when it is non-empty, with a fixed label placed in front of
        // the level and the order count.
        if (StringUtil.isNotEmpty(hospital.getHospitalLevel())){
            tv_hospitalLevel.setText("等  级"+ hospital.getHospitalLevel());
        }
        if (StringUtil.isNotEmpty(""+hospital.getOrderSuccess())){
            tv_order_success.setText("预约量"+ hospital.getOrderSuccess());
        }
        if (StringUtil.isNotEmpty(hospital.getHospitalDesc())){
            hospital_desc.setText(""+hospital.getHospitalDesc());
        }
    }

    /**初始化ImageLoad  */
    private void initImageLoad() {
        // The hospital placeholder covers loading, an empty address and failure; the picture is
        // cached in memory and on disk and drawn with 5-pixel rounded corners.
        options_hpic=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_hospital) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.pic_hospital) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_hospital) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
                .considerExifParams(true) // 根据EXIF信息调整图片方向
                .build(); // 构建完成
    }

    private void init() {
        iv_hospital_head= (ImageView) findViewById(R.id.iv_hospital_head);
        tv_hospital_name= (TextView) findViewById(R.id.tv_hospital_name);
        tv_hospitalLevel= (TextView) findViewById(R.id.tv_hospitalLevel);
        tv_order_success= (TextView) findViewById(R.id.tv_order_success);
        hospital_desc= (TextView) findViewById(R.id.hospital_desc);

    }
}
