/*
 * Shows the current user's name and a gender-based avatar, and sends four rows to the booking,
 * collection, honor and settings screens. initData re-reads the user when the view is created and
 * each time the fragment is shown again after being hidden. onClick relies on that stored user:
 * taps open their screen only when a user with a non-empty token exists, and otherwise do nothing.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.MyHonorActivity;
import com.jalvimex.nethospital.ui.SettingActivity;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;
import com.jalvimex.nethospital.ui.me.CollectListActivity;

/**
 * 页面： 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener{

    private TextView user_name;
    private ImageView user_header;
    private RelativeLayout relative_personal_yuyue;
    private RelativeLayout relative_personal_collect;
    private RelativeLayout relative_personal_honor;
    private RelativeLayout relative_personal_setting;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData writes into the name and avatar views it finds.
        initView();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing on show lets a login or logout made on another screen appear when the user
        // returns.
        if (!hidden){
            initData();
        }
    }

    private void initView() {
        relative_personal_yuyue= (RelativeLayout) findViewById(R.id.relative_personal_yuyue);
        relative_personal_collect= (RelativeLayout) findViewById(R.id.relative_personal_collect);
        relative_personal_honor= (RelativeLayout) findViewById(R.id.relative_personal_honor);
        relative_personal_setting= (RelativeLayout) findViewById(R.id.relative_personal_setting);
        user_name= (TextView) findViewById(R.id.personal_user_name);
        user_header= (ImageView) findViewById(R.id.personal_user_header);
        // All four rows share this fragment's onClick, which tells them apart by view id.
        relative_personal_yuyue.setOnClickListener(this);
        relative_personal_collect.setOnClickListener(this);
        relative_personal_honor.setOnClickListener(this);
        relative_personal_setting.setOnClickListener(this);
    }

    private void initData() {
        // Kept in the field so onClick acts on the same login state that is displayed.
        user = HiApplcation.getInstance().getCurrentUser();
        if (user != null && StringUtil.isNotEmpty(user.getTOKEN())){
            user_name.setText(user.getPAT_NAME());
            // Exactly "男" selects the male image and any other non-empty value selects the female
            // one; an empty sex leaves the avatar as it was.
            if (StringUtil.isNotEmpty(user.getPAT_SEX())){
                if ("男".equals(user.getPAT_SEX())){
                    user_header.setImageResource(R.mipmap.male);
                }else {
                    user_header.setImageResource(R.mipmap.female);
                }
            }
        }else {
            // Logged out: the name and header go back to the layout's defaults.
            user_name.setText("");
            user_header.setImageResource(R.mipmap.male);
        }
    }

    @Override
    public void onClick(View v) {

        // Without a user and token the tap is dropped silently; it does not lead to login.
        if (user != null && !StringUtil.isEmpty(user.getTOKEN())) {
            switch (v.getId()) {
                case R.id.relative_personal_yuyue:
                    Intent bookIntent = new Intent(getActivity(), BookManagerActivity.class);
                    startActivity(bookIntent);
                    break;
                case R.id.relative_personal_collect:
                    Intent collectIntent = new Intent(getActivity(), CollectListActivity.class);
                    startActivity(collectIntent);
                    break;
                case R.id.relative_personal_honor:
                    Intent honorIntent = new Intent(getActivity(), MyHonorActivity.class);
                    startActivity(honorIntent);
                    break;
                case R.id.relative_personal_setting:
                    Intent aboutintent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(aboutintent);
                    break;

            }
        }
    }
}
