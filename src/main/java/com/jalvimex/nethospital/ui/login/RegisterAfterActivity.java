/*
 * Shows an optional form for a name and ID number after registration, with a link to skip it. Both
 * the skip link and the submit button open MainActivity. submit passes the trimmed fields to
 * checkFormat before navigating.
 */
package com.jalvimex.nethospital.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.MainActivity;
import com.jalvimex.nethospital.ui.base.BaseActivity;

public class RegisterAfterActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_name,et_cnid;
    private TextView tv_jump,tv_account;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_after);
        initView();
        initData();

    }

    private void initView(){
        et_name = (EditText)findViewById(R.id.register_after_et_name);
        et_cnid = (EditText)findViewById(R.id.register_after_et_cnid);
        tv_jump = (TextView)findViewById(R.id.register_after_tv_jump);
        tv_account = (TextView)findViewById(R.id.register_after_tv_account);
        btn_submit = (Button) findViewById(R.id.register_after_btn_submit);

        tv_jump.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }
    private void initData(){

    }
    private void submit(String name,String cnid){
        if (checkFormat(name,cnid)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Returns true for every input, including empty fields, so submit opens MainActivity whatever
     * was typed.
     */
    private boolean checkFormat(String name,String cnid){
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Skipping opens MainActivity without reading either field, and no finish call is made
            // here, so this screen stays open beneath it.
            case R.id.register_after_tv_jump://跳过填写信息
                Intent mainIntent = new Intent(RegisterAfterActivity.this, MainActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.register_after_btn_submit:
                submit(et_name.getText().toString().trim(),et_cnid.getText().toString().trim());
                break;
            default:
                break;

        }
    }
}
