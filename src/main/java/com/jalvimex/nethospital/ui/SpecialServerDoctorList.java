/*
 * Shows a title bar whose search icon does nothing on click, and fills layout_content with a new
 * TransferPatientAllSearchFragment.
 */
package com.jalvimex.nethospital.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.fragment.TransferPatientAllSearchFragment;
import com.jalvimex.nethospital.ui.view.HeaderLayout;

public class SpecialServerDoctorList extends BaseActivity {
    PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_server);
        ButterKnife.bind(this);
        initTopBarForBoth("选择服务专家", R.mipmap.ic_search_nav, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
        Fragment fragment = new TransferPatientAllSearchFragment();
        Bundle bundle = new Bundle();
        // The fragment gets an empty Bundle as arguments, and replace swaps out whatever fragment
        // layout_content held.
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }
}
