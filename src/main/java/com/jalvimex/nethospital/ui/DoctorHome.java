/*
 * Shows one doctor's profile page and lets a signed-in user add or remove the doctor as a
 * favorite. The refresh layout's callback requests the doctor data for the id from the Intent.
 * OnNetOperateSuccess routes each reply by request code: the doctor reply fills the views in init
 * and then sends a favorite-flag request. The flag reply or an add reply stores favid, which the
 * cancel request sends. The selected state of doctor_favorite is what the click handler reads to
 * choose between add and cancel.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.library.view.ExpandableTextView;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.CollectionData;
import com.jalvimex.nethospital.common.entity.Collectionbean;
import com.jalvimex.nethospital.common.entity.HospitalInfoStardoctorList;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.DoctorHomeInfoVo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;

/**
 * 医生主页
 */
public class DoctorHome extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    /**
     * Request codes passed with each NetworkHelper call and matched in OnNetOperateSuccess to tell
     * the four replies apart; they only need to be distinct.
     */
    private static final int DOCTOR_INFO = 213;
    private static final int GET_ISFAVFLAG = 214;
    private static final int GET_FAVORITE = 215;
    private static final int GET_CANCELFAVORITE = 216;

    private Collectionbean bean;

    @Bind(R.id.text_amount)
    TextView text_amount;
    @Bind(R.id.text_grade)
    TextView text_grade;
    @Bind(R.id.text_department_name)
    TextView text_department_name;
    @Bind(R.id.text_doctor_name)
    TextView doctorName;
    @Bind(R.id.doctor_image)
    ImageView doc_image;
    @Bind(R.id.text_position)
    TextView textPosition;
    @Bind(R.id.text_hospital_name)
    TextView text_hospital_name;
    @Bind(R.id.text_doc_desc)
    ExpandableTextView text_doc_desc;
    @Bind(R.id.text_doc_feature)
    ExpandableTextView text_doc_feature;
    /**
     * Its selected state mirrors whether the doctor is currently a favorite and decides which
     * request a click on the favorite area sends.
     */
    @Bind(R.id.doctor_favorite)
    ImageView doctor_favorite;
    @Bind(R.id.doctor_connection)
    TextView doctor_connection;//收藏
    /**
     * Booking entry; its click handler is set only after the doctor data arrives.
     */
    @Bind(R.id.layout_yygh)
    LinearLayout layout_yygh;

    private String doctorId;
    private DoctorHomeInfoVo doctorHomeInfoVo;
    /**
     * Set from doctorHomeInfoVo in init and read by both favorite requests, so those need the
     * doctor data to have arrived first.
     */
    private HospitalInfoStardoctorList doc_info;

    private DisplayImageOptions options_hpic_man;
    private DisplayImageOptions options_hpic_woman;
    /**
     * Holds the caller's "activity" extra; the booking click compares it with "doctordetial".
     */
    private String activity="";
    private User user;
    private RelativeLayout relative_collent;
    /**
     * Favorite record id, set from the flag reply or the add reply, and sent by getcancelfavorite.
     */
    private String favid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_home);
        ButterKnife.bind(this);
        initTopBarForLeft("医生主页");
        // Appending an empty string turns a missing extra into the text "null", so the equals
        // check in the booking click never sees a null reference.
        activity=getIntent().getStringExtra("activity")+"";
        doctorId = getIntent().getStringExtra("doctorId");
        // In this class the doctor info request is sent only from this callback, so the page's
        // data loads through it; the reply comes back tagged DOCTOR_INFO.
        initRefreshLayout(new OnClickRefreshLayoutListener() {
            @Override
            public void onClick() {
                NetworkHelper.getDoctorInfo(DOCTOR_INFO, doctorId, DoctorHome.this);
            }
        }, true);

        initImageLoad();//初始化imageLoad

    }

    /**
     * 初始化ImageLoad
     */
    private void initImageLoad() {
        // The two option sets differ only in the placeholder avatar, which shows while loading,
        // for an empty address and on failure. Both cache in memory and on disk and draw the
        // picture with 5-pixel rounded corners.
        options_hpic_man = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.avatar_default_man) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.avatar_default_man) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.avatar_default_man) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
                .considerExifParams(true) // 根据EXIF信息调整图片方向
                .build(); // 构建完成

        options_hpic_woman = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.avatar_default_woman) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.avatar_default_woman) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.avatar_default_woman) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
                .considerExifParams(true) // 根据EXIF信息调整图片方向
                .build(); // 构建完成
    }

    /**
     * Needs doctorHomeInfoVo to be set, so it runs only from the DOCTOR_INFO reply. It caches
     * doc_info, wires the favorite area and copies each non-empty text field to its view, so a
     * field missing from the reply leaves the view's previous text in place.
     */
    private void init() {
        doc_info = doctorHomeInfoVo.getDoc_info();
        relative_collent= (RelativeLayout) findViewById(R.id.relative_collent);
        relative_collent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is read at click time, so after signing in on the login screen the next
                // click here sends a request.
                user= HiApplcation.getInstance().getCurrentUser();
                if(user!=null){
                    // Both checks read the same selected state, which changes only when a reply
                    // arrives. Exactly one request goes out per click: selected sends cancel,
                    // unselected sends add.
                    if(doctor_favorite.isSelected()){
                        getcancelfavorite();
                    }
                    if(!doctor_favorite.isSelected()){
                        getfavorite();
                    }
                }else {
                    // Without a signed-in user no request is sent; the login screen opens instead.
                    Intent intent=new Intent(DoctorHome.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDoctorName())) {
            doctorName.setText("" + doctorHomeInfoVo.getDoc_info().getDoctorName());
        }
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDoctorTitle())) {
            textPosition.setText("" + doctorHomeInfoVo.getDoc_info().getDoctorTitle());
        }
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDepartmentName())) {
            text_department_name.setText("" + doctorHomeInfoVo.getDoc_info().getDepartmentName());
        }
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getHospitalName())) {
            text_hospital_name.setText("" + doctorHomeInfoVo.getDoc_info().getHospitalName());
        }
        if (StringUtil.isNotEmpty("" + doctorHomeInfoVo.getDoc_info().getScore())) {
            text_grade.setText("" + doctorHomeInfoVo.getDoc_info().getScore());
        }
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getOrderCount())) {
            text_amount.setText("" + doctorHomeInfoVo.getDoc_info().getOrderCount());
        }
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getFeature())) {
            text_doc_desc.setText("" + doctorHomeInfoVo.getDoc_info().getFeature());
        }
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDoctorResume())) {
            text_doc_feature.setText("" + doctorHomeInfoVo.getDoc_info().getDoctorResume());
        }
        // The avatar loads only when the sex is "男" or "女", each with its own placeholder. Any
        // other value leaves doc_image untouched even when an address is present.
        if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDoctorImageUrl())) {
            if ("男".equals(doctorHomeInfoVo.getDoc_info().getDoctorSex())) {
                ImageLoader.getInstance().displayImage(doctorHomeInfoVo.getDoc_info().getDoctorImageUrl(), doc_image, options_hpic_man);
            } else if ("女".equals(doctorHomeInfoVo.getDoc_info().getDoctorSex())) {
                ImageLoader.getInstance().displayImage(doctorHomeInfoVo.getDoc_info().getDoctorImageUrl(), doc_image, options_hpic_woman);
            }
        }
    }

    /** 收藏 */
    public void getfavorite(){
        // Names and ids are taken from doc_info; the reply comes back as GET_FAVORITE carrying the
        // new record.
        NetworkHelper.getfavorite(GET_FAVORITE,""+doc_info.getDoctorName(),""+ doc_info.getDoctorId(),this,this,doc_info.getHospitalId(),doc_info.getHospitalName());
    }
    /** 取消收藏 */
    public void getcancelfavorite(){
        // Sends the favid stored from an earlier reply; the view turns unselected only once
        // GET_CANCELFAVORITE succeeds.
        NetworkHelper.getCancelfavorite(GET_CANCELFAVORITE,""+favid,this,this);
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        stopRefreshText("", false);
        switch (requestCode) {
            case DOCTOR_INFO:
                if (result != null) {
                    doctorHomeInfoVo = (DoctorHomeInfoVo) result;
                    // A doctor without a department name gets a grey booking bar. Its click
                    // handler then only shows a no-schedule toast.
                    if (!StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDepartmentName())) {
                        layout_yygh.setBackgroundColor(Color.parseColor("#a4abaa"));
                    }
                    layout_yygh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When the page was opened from the doctor detail screen, booking just
                            // closes this page instead of starting the detail screen again.
                            if(activity.equals("doctordetial")){
                                AppManager.getAppManager().finishActivity(DoctorHome.this);
                            }else {
                                if (StringUtil.isNotEmpty(doctorHomeInfoVo.getDoc_info().getDepartmentName())) {
                                    // Passes the doctor id, the schedule type label, the hospital
                                    // id and name, and the whole doc_info object to the detail
                                    // screen.
                                    Intent intent = new Intent(DoctorHome.this, DoctorDetialActivity.class);
                                    intent.putExtra("doctorId", "" + doctorId);
                                    intent.putExtra("type", "医生排班");
                                    intent.putExtra("hospitalId", "" + doctorHomeInfoVo.getDoc_info().getHospitalId());
                                    intent.putExtra("doctorListInfo", doctorHomeInfoVo.getDoc_info());
                                    intent.putExtra("hospitalName", doctorHomeInfoVo.getDoc_info().getHospitalName());
                                    startActivity(intent);
                                } else {
                                    ToastUtil.INSTANCE.showTextToast("暂无排班信息");
                                }
                            }
                        }
                    });
                    // init must run before the flag request, because it assigns doc_info, whose
                    // hospital id that request reads.
                    init();
                    NetworkHelper.getFavFlag(GET_ISFAVFLAG, "" + doctorHomeInfoVo.getDoc_info().getDoctorId(), this, doc_info.getHospitalId());

                }
                break;
            case GET_ISFAVFLAG:
                // An empty favid in the flag reply means the doctor is not a favorite; a non-empty
                // one is kept for a later cancel.
                bean = (Collectionbean) result;
                if (StringUtil.isNotEmpty(bean.getFavid())) {
                    doctor_favorite.setSelected(true);
                    doctor_connection.setText("已收藏");
                    favid=bean.getFavid();
                } else {
                    doctor_favorite.setSelected(false);
                    doctor_connection.setText("未收藏");
                }
                break;
            case GET_FAVORITE:
                // The new record's ID becomes favid, so a cancel right after adding works without
                // reloading the flag.
                if (result!=null){
                    doctor_favorite.setSelected(true);
                    doctor_connection.setText("已收藏");
                    CollectionData collectionAll= (CollectionData) result;
                    favid=collectionAll.getID()+"";
                    Log.e("faid","" +favid );
                }
                break;
            case GET_CANCELFAVORITE:
                // favid keeps its old value here; the next successful add replaces it.
                doctor_favorite.setSelected(false);
                doctor_connection.setText("未收藏");
                break;
        }
    }

    /**
     * A failed doctor info request shows the retry cover. Other errors are ignored, so the views
     * keep their current state.
     */
    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        if (requestCode == DOCTOR_INFO) {
            stopRefreshText("", true);
        }
    }
}
