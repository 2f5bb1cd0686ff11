/*
 * Lets the user type a name and returns it to the calling activity, trimmed, under the extra key
 * "name" with RESULT_OK, then closes itself.
 */
package com.jalvimex.nethospital.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.ui.base.BaseActivity;

//输入姓名页面
public class NameInputActivity extends BaseActivity {

    private EditText et_realname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_realname);
        initView();
    }

    private void initView() {
        initTopBarForLeft("姓名输入");
        et_realname = (EditText) findViewById(R.id.et_realname);
    }

    /**
     * An empty field still returns RESULT_OK with an empty string. The result is set before
     * finishing so the caller receives it.
     */
    public void onClick(View view) {
        String name = et_realname.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("name",name);
        setResult(RESULT_OK,intent);
        AppManager.getAppManager().finishActivity();

    }
}
