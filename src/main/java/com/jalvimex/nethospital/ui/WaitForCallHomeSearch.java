/*
 * Searches within the queue rows passed in by WaitForCallHome. The received list is kept whole in
 * waitforcallQListInfos, while waitforcall, a copy of it, backs the adapter. Each text change
 * hands the typed text to the adapter's filter. eChanged and getmDataSub rebuild waitforcall from
 * the full list, keeping the rows whose getKsm() contains the text.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.WaitforcallQListInfo;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.ui.adapter.WaitforCallListAdapter;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.util.ArrayList;

public class WaitForCallHomeSearch extends BaseActivity{
    private EditText edit_text_keyword;//搜索框
    private ListView list_jiaohao;//列表
    private TextView text_cancel;
    private WaitforCallListAdapter adapter;//适配器
    private ArrayList<WaitforcallQListInfo>waitforcallQListInfos=new ArrayList<>();
    private ArrayList<WaitforcallQListInfo>waitforcall=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitforcall_search);
        init();
        // Null when the extra is absent; setadapter then builds no adapter.
        waitforcallQListInfos= (ArrayList<WaitforcallQListInfo>) getIntent().getSerializableExtra("waitforcallQListInfos");
        setadapter();
    }

    private void setadapter() {
        if (waitforcallQListInfos!=null){
            // The copy lets filtering clear the displayed list without losing the received rows.
            waitforcall.addAll(waitforcallQListInfos);
            adapter=new WaitforCallListAdapter(waitforcall,WaitForCallHomeSearch.this);
            list_jiaohao.setAdapter(adapter);
        }
    }

    private void init() {
        list_jiaohao= (ListView) findViewById(R.id.list_jiaohao);
        text_cancel= (TextView) findViewById(R.id.text_cancel);
        edit_text_keyword= (EditText) findViewById(R.id.edit_text_keyword);
        edit_text_keyword.addTextChangedListener(watcher);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen through AppManager.
                AppManager.getAppManager().finishActivity(WaitForCallHomeSearch.this);
            }
        });

    }

    Handler myhandler = new Handler();
    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            String data=edit_text_keyword.getText().toString();
            // Clears the list before refilling it so rows from an earlier keyword do not remain.
            waitforcall.clear();
            getmDataSub(waitforcall,data);
            adapter.notifyDataSetChanged();
        }
    };
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            adapter.getFilter().filter(s);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void getmDataSub(ArrayList<WaitforcallQListInfo> mDataSubs, String keyword) {
        // Uses a plain contains, so matching is case-sensitive, an empty keyword matches every
        // row, and matches keep the full list's order; getKsm() must not return null for any row.
        for (int i = 0; i < waitforcallQListInfos.size(); i++) {
               if (waitforcallQListInfos.get(i).getKsm().contains(keyword))
               {
                   mDataSubs.add(waitforcallQListInfos.get(i));
               }
        }
    }

}
