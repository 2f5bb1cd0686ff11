/*
 * Lets the user start a search either by tapping a hot-search term or by typing a keyword, and
 * opens SearchResultActivity with the chosen text under the "key" extra. onCreate builds the views
 * first and then asks NetworkHelper.getHotSearch for the hot terms, so the adapter already exists
 * when OnNetOperateSuccess turns the returned strings into one-entry maps under "text" and
 * refreshes the grid. The list searchHot is shared by the adapter and the grid click handler, so a
 * grid position indexes straight into it. onClick routes the back and search-button clicks by view
 * id.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, NetworkHelper.OnNetOperateResponseListener {
    private GridView hot_search;
    private EditText edit_text_keyword;
    private LinearLayout layout_ss_empty;

    /**
     * The adapter holds this same list reference, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<Map<String, Object>> searchHot = new ArrayList<>();
    SimpleAdapter adap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        // Request code 0 is not inspected by the callbacks below, so any reply lands in
        // OnNetOperateSuccess.
        NetworkHelper.getHotSearch(0, this);
    }

    private void initView() {
        hot_search = (GridView) findViewById(R.id.hot_search);
        edit_text_keyword = (EditText) findViewById(R.id.edit_text_keyword);
        layout_ss_empty = (LinearLayout) findViewById(R.id.ss_empty);

        String[] from = {"text"};
        int[] to = {R.id.hot_search_item};
        // SimpleAdapter copies each map's "text" value into the hot_search_item TextView of one
        // grid cell.
        adap = new SimpleAdapter(this, searchHot, R.layout.item_hot_search, from, to);
        hot_search.setAdapter(adap);
        hot_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //启动搜索结果
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                // Appending "" turns the value into a String; a missing "text" entry would be sent
                // as "null".
                intent.putExtra("key", searchHot.get(position).get("text") + "");
                startActivity(intent);
            }
        });
        edit_text_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before reading the key
                // code; either the search action or an Enter key starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索键或回车  跳转搜索结果
                    if (edit_text_keyword.getText().toString().length() < 2) {
                        // Only the lower bound is checked here: "a" shows the toast, while "ab"
                        // opens the results.
                        ToastUtil.INSTANCE.showTextToast("关键词长度应为2-20！");
                    } else {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("key", edit_text_keyword.getText() + "");
                        startActivity(intent);
                    }
                }
                // Consuming the search action keeps the editor from sending it on as an Enter key.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.e("test", "onClick: " + v.getId());
        switch (v.getId()) {
            case R.id.iv_back://返回
                Log.e("test", "onClick:iv_back /" + R.id.iv_back);
                // The activity is removed from AppManager's tracking before onBackPressed closes
                // it.
                AppManager.getAppManager().finishActivity(SearchActivity.this);
                onBackPressed();
                break;
            case R.id.tv_search://搜索
                Log.e("test", "onClick:search /" + R.id.tv_search);
                Intent intent = new Intent(this, SearchResultActivity.class);
                // Unlike the editor path, this sends the keyword with no length check, so an empty
                // field is passed on as "".
                intent.putExtra("key", edit_text_keyword.getText() + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPreExecute(int requestCode) {

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {

        // A null result leaves the previous hot terms on screen; otherwise the result is cast to a
        // list of strings.
        if (result != null) {
            List<String> hot = (List<String>) result;
            searchHot.clear();
            for (int i = 0; i < hot.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("text", hot.get(i));
                searchHot.add(map);
            }
            adap.notifyDataSetChanged();
        }

    }

    /**
     * Errors leave the grid as it was, which is empty before the first successful reply.
     */
    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {

    }
}
