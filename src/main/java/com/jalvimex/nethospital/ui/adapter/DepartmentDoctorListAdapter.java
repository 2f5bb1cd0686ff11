/*
 * Lists a department's doctors as rows showing photo, name, title, specialty, score and booking
 * count, and opens DoctorDetialActivity for the tapped doctor. The hospital, office, department
 * and hospital name values given at construction are the same for every row. They are used only as
 * extras when a row is tapped. getView inflates a fresh row on each call and ignores convertView,
 * so no state is carried over between rows.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorInfo;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DoctorDetialActivity;

import java.util.List;

public class DepartmentDoctorListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DoctorInfo> list;
    private Context context;
    private DisplayImageOptions putong;
    private DisplayImageOptions options_man;
    private DisplayImageOptions options_woman;

    private String mHospitalId;
    private String mOfficeId;
    private String departname;
    private String hospitalName;
    /**
     * @param doctors 医生列表
     */
    public DepartmentDoctorListAdapter(Context context, List<DoctorInfo> doctors,final String mHospitalId,final  String mOfficeId,final String departname,String hospitalName) {
        inflater = LayoutInflater.from(context);
        // The caller's list itself is kept, so later changes to it appear once the view refreshes.
        this.list = doctors;
        this.context=context;
        this.mHospitalId=mHospitalId;
        this.departname=departname;
        this.hospitalName=hospitalName;
        this.mOfficeId=mOfficeId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final DoctorInfo doctor = list.get(position);
        // convertView is not reused, so each row starts from a fresh layout and needs no clearing.
        View view = inflater.inflate(R.layout.item_office_pbinfo, null);
        Holder holder = new Holder();
        holder.iv_head = (ImageView) view.findViewById(R.id.iv_doctor_head);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_doctor_name);
        holder.tv_desc = (TextView) view.findViewById(R.id.tv_doctor_desc);
        holder.yuyue = (ImageView) view.findViewById(R.id.yuyue);
        holder.tv_level = (TextView) view.findViewById(R.id.tv_doctor_level);
        holder.departmentName = (TextView) view.findViewById(R.id.departmentName);
        holder.score = (TextView) view.findViewById(R.id.score);
        holder.order_count = (TextView) view.findViewById(R.id.order_count);
        holder.layout_docdesc=(LinearLayout) view.findViewById(R.id.layout_paibai_shanchang);
        view.setTag(holder);
        // In this list the department name is always hidden and the specialty block is always
        // shown.
        holder.departmentName.setVisibility(View.GONE);
        holder.layout_docdesc.setVisibility(View.VISIBLE);
        //加载头像，若为普通门诊则加载普通门诊头像
        String url = "" + doctor.getDoctorImageUrl();
        // The doctor id "common" stands for the general clinic: it gets a fixed label and a
        // bundled picture, with no download.
        if(TextUtils.equals("common",doctor.getDoctorId())){
            holder.tv_name.setText("普通门诊");
            holder.iv_head.setImageBitmap(null);
            holder.iv_head.setImageResource(R.mipmap.pic_gopc);
        }else {
            holder.tv_name.setText(doctor.getDoctorName());
            // Any other id loads the photo with Glide, and the default head shows until it
            // arrives. A null address already became the text "null" above.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.avatar_default_man)
                    .into(holder.iv_head);

        }
        holder.order_count.setText("" + doctor.getOrderCount());//预约量
        // A missing or empty feature is shown as 暂无.
        if (!StringUtil.isNotEmpty(doctor.getFeature())) {
            holder.tv_desc.setText("暂无");
        } else {
            holder.tv_desc.setText("" + doctor.getFeature());
        }
        holder.score.setText("暂无");
        holder.score.setText("" + doctor.getScore());//评分
        holder.tv_level.setText(doctor.getDoctorTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorDetialActivity.class);
                intent.putExtra("doctorId",doctor.getDoctorId());
                // The type extra is the row's shown name, so it is 普通门诊 for the general clinic and
                // the doctor's name otherwise.
                intent.putExtra("type",""+ holder.tv_name.getText());
                intent.putExtra("hospitalId",mHospitalId);
                // The office id is sent under both deptId and mOfficeId.
                intent.putExtra("deptId", mOfficeId);

                intent.putExtra("departname",departname);
                intent.putExtra("mOfficeId",mOfficeId);
                intent.putExtra("doctorInfo", doctor);
                intent.putExtra("hospitalName",hospitalName);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the views looked up for one row and is stored as the row's tag.
     */
    private static class Holder {
        public ImageView yuyue;
        public ImageView iv_head;
        public ImageView iv_yy_state;
        public TextView tv_name;
        public TextView tv_desc;
        public TextView tv_level;
        public TextView departmentName;
        public TextView score;
        public TextView order_count;
        private LinearLayout layout_docdesc;
    }
}
