/*
 * Runs the first step of password recovery. It fetches an image verification code when the screen
 * opens or when the change link is tapped. It then checks the entered ID card number and code and
 * submits them on a pooled background thread. Both requests use FindPwdFirstRunnable with the same
 * FindPwdFirstHandler, and results return through the public doResultForGetCode, onGetPhoneSuccess
 * and dismissLoading, which this class never calls itself. A non-empty phone opens
 * FindPwdTwoActivity.
 */
package com.jalvimex.nethospital.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.Token;
import com.jalvimex.nethospital.common.handler.FindPwdFirstHandler;
import com.jalvimex.nethospital.common.runnable.FindPwdFirstRunnable;
import com.jalvimex.nethospital.common.util.IdcardValidator;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ProgressDialogUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

public class FindPwdFirstActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_cnid,et_code;
    private Button btn_next;
    private TextView tv_change_code;
    private ImageView iv_code;

    private Dialog mLoading;
    private Token mToken=new Token();
    private FindPwdFirstHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_pwd_first);
        initTopBarForLeft("找回密码");
        initView();

        // The handler must exist before getCode runs, because getCode hands mHandler to the
        // runnable; swapping these two lines would pass null.
        mHandler = new FindPwdFirstHandler(this);
        getCode();
    }

    private void initView() {
        et_cnid=(EditText)findViewById(R.id.et_cnid);
        et_code = (EditText)findViewById(R.id.et_code);
        btn_next = (Button)findViewById(R.id.btn_submit);
        tv_change_code = (TextView)findViewById(R.id.tv_change_code);
        iv_code = (ImageView)findViewById(R.id.iv_check_code);

        btn_next.setOnClickListener(this);
        tv_change_code.setOnClickListener(this);
    }

    private void getCode(){
        if(NetWorkUtil.isNetworkAvailable(this)){
            // The handler-only constructor requests a new image code, while doNext uses the
            // three-argument form carrying the ID number and typed code.
            ThreadPoolUtil.execute(new FindPwdFirstRunnable(mHandler));
        }else {
            ToastUtil.INSTANCE.showTextToast("网络未连接");
        }
    }
    /**
     * Checks stop at the first failure: the code must be non-empty, then checkFormat validates the
     * ID number and shows its own toast, and only then is the network checked. The dialog is shown
     * just before the request is queued, so dismissLoading must be called later.
     */
    private void doNext(String cnid,String code){
        if(StringUtil.isNotEmpty(code)){
            if(checkFormat(cnid)){//验证格式
                if(NetWorkUtil.isNetworkAvailable(this)){//验证网络
                    showLoading();
                    ThreadPoolUtil.execute(new FindPwdFirstRunnable(mHandler,cnid,code));
                }else{
                    ToastUtil.INSTANCE.showTextToast("网络未连接");
                }
            }
        }else{
            ToastUtil.INSTANCE.showTextToast("请先输入验证码");
        }


    }
    /**
     * Returns true only for a non-empty ID number that IdcardValidator accepts; empty or rejected
     * input shows a matching toast and returns false.
     */
    private boolean checkFormat(String cnid){
        boolean flag=false;
        if(StringUtil.isEmpty(cnid)){
            ToastUtil.INSTANCE.showTextToast("请填写身份证号码");
        }else{
            IdcardValidator i = new IdcardValidator();
            if(StringUtil.isNotEmpty(cnid)){
                if( i.isValidatedAllIdcard(cnid)){
                    flag=true;
                }else{
                    ToastUtil.INSTANCE.showTextToast("身份证格式不正确");
                }
            }
        }
        return flag;
    }

    private void showLoading(){
        // The dialog is created once and reused, and the isShowing check keeps a repeated submit
        // from showing it twice.
        if(mLoading==null){
            mLoading = ProgressDialogUtil.createLoadingDialog(this,null,null);
        }
        if(!mLoading.isShowing()){
            mLoading.show();
        }
    }
    public void dismissLoading(){
        if(mLoading!=null&&mLoading.isShowing()){
            mLoading.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_change_code:
                getCode();
                break;
            case R.id.btn_submit:
                doNext(et_cnid.getText().toString().trim(),et_code.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    public void doResultForGetCode(Bitmap bm) {
        // A null bitmap leaves the previous image in place.
        if(bm!=null){
            iv_code.setImageBitmap(bm);
        }
    }

    public void onGetPhoneSuccess(String cnid,String phone) {

        // An empty phone is treated as an unregistered ID. The "cnid" and "phone" keys must match
        // those FindPwdTwoActivity reads in onCreate.
        if(StringUtil.isEmpty(phone)){
            ToastUtil.INSTANCE.showTextToast("身份证未注册");
        }else{
            Intent intent = new Intent(this, FindPwdTwoActivity.class);
            intent.putExtra("cnid",cnid);
            intent.putExtra("phone",phone);
            startActivity(intent);
        }
    }
}
