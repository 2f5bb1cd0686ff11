/*
 * Searches hospitals as the user types. Every text change that leaves non-empty text sends a
 * NetworkHelper.getSearchHospital request, and each success replaces the shared result list and
 * refreshes the adapter. The no-data layout is shown when a response has no items and hidden
 * otherwise. The cancel text closes the screen through AppManager.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.SearchHospitalItem;
import com.jalvimex.nethospital.common.entity.vo.HospitalSearchVO;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.adapter.HospitalForSearchAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HospitalSearchActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {
    private EditText edit_text_keyword;
    private TextView text_cancel;
    private ListView lv_hospital_search;
    private LinearLayout re_nodata;
    private HospitalForSearchAdapter hospitalForSearchAdapter;

    /**
     * Shared with the adapter. It is updated in place and followed by notifyDataSetChanged so the
     * list view sees the change.
     */
    private List<SearchHospitalItem> searchHospitalItems=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search);
        // init must run first because setadapter uses the ListView that init looks up.
        init();
        setadapter();
    }

    private void setadapter() {
        hospitalForSearchAdapter=new HospitalForSearchAdapter(this,searchHospitalItems);
        lv_hospital_search.setAdapter(hospitalForSearchAdapter);
        lv_hospital_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void init() {
        lv_hospital_search = findViewById(R.id.lv_hospital_search);
        text_cancel = findViewById(R.id.text_cancel);
        re_nodata = findViewById(R.id.re_nodata);
        edit_text_keyword = findViewById(R.id.edit_text_keyword);
        edit_text_keyword.addTextChangedListener(watcher);
        edit_text_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for the send action or an Enter key, consuming it so no other
                // handler runs. Searching is driven by the text watcher instead.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(HospitalSearchActivity.this);
            }
        });
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // A null result is ignored and the previous results stay shown.
        if (result!=null){
            re_nodata.setVisibility(View.GONE);
            // Replaces rather than appends, so the list shows only the latest response's matches.
            searchHospitalItems.clear();
            HospitalSearchVO hospitalSearch=(HospitalSearchVO)result;
            if (hospitalSearch.getData_list()!=null){
                searchHospitalItems.addAll(hospitalSearch.getData_list());
            }
            hospitalForSearchAdapter.notifyDataSetChanged();
            // The no-data view appears for a null or empty data list, after the adapter has been
            // told the list is empty.
            if (hospitalSearch.getData_list()==null
                    || hospitalSearch.getData_list().isEmpty()){
                re_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {

    }

    /**
     * Assigned when the activity is constructed, before onCreate calls init, so it is non-null
     * when registered.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Clearing the field sends no request, so the last results remain. Each keystroke with
            // text issues its own request with code 0.
            if (StringUtil.isNotEmpty(s.toString())) {
                NetworkHelper.getSearchHospital(0, "" + s.toString(), HospitalSearchActivity.this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
