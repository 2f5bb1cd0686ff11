/*
 * Shows one doctor's header and schedule tables: one table for the hospital passed in, and one for
 * each other hospital in the reply. onCreate closes the screen through AppManager when no
 * hospitalId arrives. Otherwise it fills the header from the Intent extras, sets either the photo
 * or the general-clinic look in doSucessResult, and registers a refresh action. That action clears
 * llContainer and sends two requests with different codes. The success and error callbacks tell
 * the replies apart by request code. The first reply inserts a table at the top of llContainer,
 * the second appends one per hospital, and each updates its own placeholder text view.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentDoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanWeekInfo;
import com.jalvimex.nethospital.common.entity.HospitalInfoStardoctorList;
import com.jalvimex.nethospital.common.entity.vo.DoctorDetialVo;
import com.jalvimex.nethospital.common.entity.vo.DoctorOtherPaibanInfoVo;
import com.jalvimex.nethospital.common.entity.vo.DoctorPaibanInfoVo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.YSPBTable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoctorDetialActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
	/**
	 * This preset is overwritten in onCreate by the doctorId extra, which may be null.
	 */
	private String docutorId="3444";
	/**
	 * These two request codes let the shared callbacks tell the own-hospital schedule reply from
	 * the other-hospitals reply.
	 */
	public static final int BY_REQUEST_CODE=0x01;
	public static final int QT_REQUEST_CODE=0x02;
	/**
	 * The value 普通门诊 switches the header to the general-clinic look in doSucessResult. The field
	 * is also sent with the own-hospital request.
	 */
	private String type;
	/**
	 * This default is replaced by the ksmc extra whenever the screen stays open.
	 */
	private String ksmc="精神科";
	private String hospitalId;
    private String mOfficeId;
	private String hospitalName;
	private String departname;
	private String ysksmc;
	private HospitalInfoStardoctorList doctorListInfo;
	private DoctorInfo doctor;
	private ImageView mImg_doc_pic;
	private TextView text_doc_name;
	private TextView text_doc_hos_name;
    private TextView quesheng;
    private TextView quesheng_other;
	private TextView text_doc_zc;
	private TextView text_doc_ks;
    private LinearLayout score_ordercount;
	private LinearLayout layout_info_ll;
	private TextView score;
	private TextView order_count;
	private LinearLayout doctor_detail_desc;
	private LinearLayout doctorInfo;
	private LinearLayout llContainer;
	private DisplayImageOptions options_man;
	private ArrayList<DoctorPaibanWeekInfo> weekInfos = new ArrayList<DoctorPaibanWeekInfo>();
	private String ksid;
    /**
     * Holds the last own-hospital schedule map received; it is only tested for null before a table
     * is built.
     */
    private Map<String,List<DepartmentDoctorPaibanInfo>> departmentPaibanInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detial);
		docutorId=getIntent().getStringExtra("doctorId");
		hospitalId=getIntent().getStringExtra("hospitalId");
		departname=getIntent().getStringExtra("departname");
        mOfficeId = getIntent().getStringExtra("mOfficeId");
		hospitalName=getIntent().getStringExtra("hospitalName");
		type = getIntent().getStringExtra("type");
		doctorListInfo = (HospitalInfoStardoctorList) getIntent().getSerializableExtra("doctorListInfo");
		ksid=getIntent().getStringExtra("depCode");
		doctor= (DoctorInfo) getIntent().getSerializableExtra("doctorInfo");
		// When there is no hospital id, the views are never looked up and no refresh action is
		// registered.
		if(StringUtil.isEmpty(hospitalId)){
			AppManager.getAppManager().finishActivity(DoctorDetialActivity.this);
		}else{
			ksmc=getIntent().getStringExtra("ksmc");
			ysksmc=getIntent().getStringExtra("ysksmc");
			initView();
			initImageLoad();
			// Passed null because the method reads only type, hospitalId and docutorId, never its
			// argument.
			doSucessResult(null);
			initRefreshLayout(new OnClickRefreshLayoutListener(){
				@Override
				public void onClick() {
					// Both requests add their tables anew, so the tables of an earlier load go.
					llContainer.removeAllViews();
					// The two requests start back to back, and their replies may arrive in either
					// order. For that reason the own-hospital table is inserted at index 0 while
					// the others are appended.
					try {
						NetworkHelper.getDoctorPaiban(BY_REQUEST_CODE, docutorId,type,mOfficeId,hospitalId, DoctorDetialActivity.this);
						NetworkHelper.getDoctorOtherPaiban(QT_REQUEST_CODE,docutorId,hospitalId,DoctorDetialActivity.this);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			},true);
		}
	}
	private void initImageLoad() {
		// Same caching and placeholder pattern as the disease screen, but with the default male
		// avatar for loading, empty URI and failure.
		options_man = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.mipmap.avatar_default_man)
				.showImageForEmptyUri(R.mipmap.avatar_default_man)
				.showImageOnFail(R.mipmap.avatar_default_man)
				.considerExifParams(true).build();
	}

	private void initView() {
		initTopBarForLeft("选择服务时间");
		mImg_doc_pic=(ImageView)findViewById(R.id.img_doc_pic);
		text_doc_name=(TextView)findViewById(R.id.text_doc_name);
		text_doc_hos_name=(TextView)findViewById(R.id.text_doc_hos_name);
        quesheng=(TextView)findViewById(R.id.quesheng);
        quesheng_other=(TextView)findViewById(R.id.quesheng_other);
		text_doc_zc=(TextView)findViewById(R.id.text_doc_zc);
		text_doc_ks=(TextView)findViewById(R.id.text_doc_ks);
		doctorInfo=(LinearLayout)findViewById(R.id.doctor);
        score_ordercount=(LinearLayout)findViewById(R.id.score_ordercount);
		score=(TextView)findViewById(R.id.score);
		order_count=(TextView)findViewById(R.id.order_count);
		llContainer = (LinearLayout) findViewById(R.id.ll_container);
		// DoctorInfo values are written first, doctorListInfo values next, and the hospitalName
		// and departname extras last. When several sources are present, the last non-empty value
		// wins on each view.
		if (doctor != null) {
			if (StringUtil.isNotEmpty(doctor.getScore())) {
				score.setText("" + doctor.getScore());
			}
			if(StringUtil.isNotEmpty(doctor.getOrderCount())){
				order_count.setText(""+doctor.getOrderCount());
				Log.e("doctor.getOrderCount()",""+doctor.getOrderCount());
			}
			text_doc_name.setText("" + doctor.getDoctorName());
			if(StringUtil.isNotEmpty(doctor.getDoctorTitle())) {
				text_doc_zc.setText("" + doctor.getDoctorTitle());
			}
			if(StringUtil.isNotEmpty(departname)){
				text_doc_ks.setText(""+departname);
			}
		}
		if (doctorListInfo != null) {
			// Concatenating with an empty string makes this check pass even for a null score,
			// because the result is the text "null".
			if (StringUtil.isNotEmpty("" + doctorListInfo.getScore())) {
				score.setText("" + doctorListInfo.getScore());
			}
			if(StringUtil.isNotEmpty(doctorListInfo.getOrderCount())){
				order_count.setText(""+doctorListInfo.getOrderCount());
			}
			text_doc_name.setText("" + doctorListInfo.getDoctorName());
			if(StringUtil.isNotEmpty(doctorListInfo.getDoctorTitle())) {
				text_doc_zc.setText("" + doctorListInfo.getDoctorTitle());
			}
			if(StringUtil.isNotEmpty(doctorListInfo.getDepartmentName())){
				text_doc_ks.setText(""+doctorListInfo.getDepartmentName());
			}
			if(StringUtil.isNotEmpty(doctorListInfo.getHospitalName())){
				text_doc_hos_name.setText(""+doctorListInfo.getHospitalName());
			}
		}
		if(StringUtil.isNotEmpty(hospitalName)){
			text_doc_hos_name.setText(""+hospitalName);
		}
		if(StringUtil.isNotEmpty(departname)){
			text_doc_ks.setText(""+departname);
		}
		layout_info_ll=(LinearLayout)findViewById(R.id.layout_info_ll);
		doctor_detail_desc=(LinearLayout)findViewById(R.id.layout_doctor_detail_desc);
		doctor_detail_desc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent ruleintent=new Intent(DoctorDetialActivity.this,WebViewActivity.class);
					ruleintent.putExtra("url","http://m.booking-portal.example/app_client/orderRule.html");
					ruleintent.putExtra("title","预约规则");
					startActivity(ruleintent);
				}
			});
        doctorInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					// general-clinic entries have no doctor home page
					if (!text_doc_name.getText().equals("普通号")) {
						// The doctor id is passed on, and the activity extra names this screen as
						// the caller.
						Intent intent = new Intent(DoctorDetialActivity.this, DoctorHome.class);
						intent.putExtra("doctorId", docutorId);
						intent.putExtra("activity", "doctordetial");
						startActivity(intent);
					}
                }
            });
	}
	
	public void doSucessResult(DoctorDetialVo doctorDetialVo) {
		// TextUtils.equals accepts null, so a missing type takes the doctor branch.
		if(TextUtils.equals(type,"普通门诊")){
			text_doc_name.setText("普通号");
            text_doc_zc.setVisibility(View.GONE);
			// The general-clinic look hides the title and the score row and shows a fixed picture
			// instead of a downloaded photo.
			score_ordercount.setVisibility(View.GONE);
			mImg_doc_pic.setImageResource(R.mipmap.pic_gopc);
		}else{
			score_ordercount.setVisibility(View.VISIBLE);
			text_doc_zc.setVisibility(View.VISIBLE);
			layout_info_ll.setVisibility(View.VISIBLE);
			// The photo address is built from the hospital and doctor ids. For example, hospitalId
			// 12 and doctor 3444 give .../doc-info/12/12_3444.jpg, and a null id appears in the
			// path as the text null.
			String url="http://m.booking-portal.example/app_static/images/doc-info/"+hospitalId+"/"+hospitalId+"_"+docutorId+".jpg";
			ImageLoader.getInstance().displayImage(url,mImg_doc_pic,options_man);
		}
	}
	
	@Override
	public void onPreExecute(int requestCode) {
	}

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        Log.e("test","OnNetOperateSuccess"+requestCode);
        // The refresh indicator stops on whichever reply comes first, possibly before the other
        // reply has arrived.
        stopRefreshText("",false);
		// A null result changes nothing, so the placeholder keeps its previous text.
		if (result != null) {
			if (requestCode == BY_REQUEST_CODE) {
				DoctorPaibanInfoVo doctorPaibanInfoVo=(DoctorPaibanInfoVo) result;
				departmentPaibanInfo=doctorPaibanInfoVo.getPblb();
				if(departmentPaibanInfo!=null){
					// Built with the two-argument constructor, unlike the other-hospital tables.
					// It is inserted at index 0 with a 20 pixel bottom margin, so it sits above
					// those tables whether it arrives first or last.
					YSPBTable yspbTable = new YSPBTable(this, 0);
					LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lps.bottomMargin = 20;
					yspbTable.setLayoutParams(lps);
					llContainer.addView(yspbTable, 0);
					yspbTable.setData(hospitalId, hospitalName,doctorPaibanInfoVo.getPblb(),doctorPaibanInfoVo.getWeekList());
                quesheng.setVisibility(View.GONE);
				}else{
                    quesheng.setText("暂无本院排班信息");
				}
			} else if (requestCode == QT_REQUEST_CODE) {
				// An unchecked cast: the QT reply is expected to be a list of
				// DoctorOtherPaibanInfoVo.
				List<DoctorOtherPaibanInfoVo> pbInfos = (List<DoctorOtherPaibanInfoVo>) result;
                // An empty list shows the no-schedule message. A non-empty list appends one table
                // per entry in reply order and hides the placeholder.
                if(pbInfos.size()>0){
					for(DoctorOtherPaibanInfoVo pbInfo:pbInfos){
						YSPBTable yspbTable = new YSPBTable(this);
						LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						yspbTable.setLayoutParams(lps);
						llContainer.addView(yspbTable);
						yspbTable.setData(pbInfo.getYyid(), pbInfo.getYymc(),pbInfo.getPblb(),pbInfo.getWeekList());
						quesheng_other.setVisibility(View.GONE);
					}
				}
                else{
                    quesheng_other.setText("暂无其他医院排班信息");
				}

			}
		}

    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        Log.e("test","OnNetOperateError"+requestCode);
        // Errors also stop the refresh indicator. Only the placeholder of the failed request
        // changes, and tables already added stay in place.
        stopRefreshText("",false);
        if(requestCode==BY_REQUEST_CODE){
            quesheng.setText("网络异常，暂时无法获取本院排班信息");
        }else if(requestCode==QT_REQUEST_CODE){
            quesheng_other.setText("网络异常，暂时无法获取在其他院排班信息");
        }
    }
}
