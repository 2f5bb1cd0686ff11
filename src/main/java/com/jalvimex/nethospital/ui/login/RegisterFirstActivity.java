/*
 * Collects name, ID card number, phone and SMS code for the first registration step, then passes
 * them on to RegisterTwoActivity. All four EditTexts share one TextWatcher, which enables the next
 * button only while every field has text. Pressing the get-code button checks the phone, starts a
 * 60-second TimeCount that locks that button, and queues a RegisterFirstRunnable carrying mHandler
 * on the thread pool. Pressing next checks code, phone, ID card and name in that order and shows a
 * toast for the first failure. Only when all pass does it start the second step.
 */
package com.jalvimex.nethospital.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.handler.RegisterFirstHandler;
import com.jalvimex.nethospital.common.runnable.RegisterFirstRunnable;
import com.jalvimex.nethospital.common.util.IdcardValidator;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

/**
 * 实名注册一，信息验证页面
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_next;
    private Button btn_getcode;
    private EditText et_name;
    private EditText et_cnid;
    private EditText et_phone;
    private EditText et_code;
    /**
     * Created in onCreate, started by getCode, and cancelled by stopTimeCount and onDestroy.
     */
    private TimeCount time;
    /**
     * Built with this activity in onCreate and handed to every RegisterFirstRunnable that getCode
     * queues; set to null in onDestroy.
     */
    private RegisterFirstHandler mHandler;

    /**
     * One instance is attached to all four input fields, so an edit in any of them reruns the same
     * fill check.
     */
    private TextWatcher editChangerListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("test", "onTextChanged");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed after every edit, so clearing any single field disables next again.
            if (isEditFilled()) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        initTopBarForLeft("注册");
        initView();
        // 60000 ms in total with 1000 ms ticks gives about one label update per second for a
        // minute.
        time = new TimeCount(60000, 1000);
        mHandler = new RegisterFirstHandler(this);
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.register1_et_name);
        et_phone = (EditText) findViewById(R.id.register1_et_phone);
        et_code = (EditText) findViewById(R.id.register1_et_code);
        btn_getcode = (Button) findViewById(R.id.register1_btn_getcode);
        btn_next = (Button) findViewById(R.id.register1_btn_next);
        et_cnid = (EditText) findViewById(R.id.register1_et_cnid);

        btn_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        et_name.addTextChangedListener(editChangerListener);
        et_cnid.addTextChangedListener(editChangerListener);
        et_phone.addTextChangedListener(editChangerListener);
        et_code.addTextChangedListener(editChangerListener);

        // Starts disabled because all fields are empty; the shared watcher enables it once each
        // has text.
        btn_next.setEnabled(false);
    }

    private void getCode(String phone) {
        // The phone is only checked for emptiness; when empty, a toast is shown and neither the
        // timer nor the request starts.
        boolean isVerify = checkFormatOfPhone(phone);
        if (isVerify) {
            // The timer starts before the request is queued, so the button is locked while the
            // request is pending.
            time.start();
            ThreadPoolUtil.execute(new RegisterFirstRunnable(mHandler,phone));
        }
    }

    private boolean checkFormatOfCnid(String cnid) {
        boolean result = false;
        if (StringUtil.isEmpty(cnid)) {
            ToastUtil.INSTANCE.showTextToast("请输入身份证号");
        } else {
            IdcardValidator iv = new IdcardValidator();//验证身份证
            result = iv.isValidatedAllIdcard(cnid);
            if (!result) {
                Log.e("test", "checkFormatOfCnid: invalid");
                ToastUtil.INSTANCE.showTextToast("身份证格式不正确");
            }
        }
        return result;
    }

    /**
     * shengxsj and shixsj are forwarded unchanged into the Intent; onClick supplies null for both.
     */
    private void doNext(String phone, String cnid, String name,
                        String shengxsj, String shixsj) {
        String code = et_code.getText().toString().trim();
        if (StringUtil.isNotEmpty(code)) {
            // Because && short-circuits, the ID card is validated, and its toast shown, only when
            // the phone is non-empty, so each press shows at most one toast.
            if (checkFormatOfPhone(phone) && checkFormatOfCnid(cnid)) {
                if (StringUtil.isNotEmpty(name)) {
                    doResultForResgister(phone, cnid, name, code, shengxsj, shixsj);
                } else {
                    ToastUtil.INSTANCE.showTextToast("请输入姓名");
                }
            }
        } else {
            ToastUtil.INSTANCE.showTextToast("请先输入验证码");
        }
    }

    /**
     * Packs the six values under the keys that RegisterTwoActivity.initData reads back.
     */
    public void doResultForResgister(String phone, String cnid, String name,
                                     String code, String shengxsj, String shixsj) {
        Intent intent = new Intent(this, RegisterTwoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("cnid", cnid);
        intent.putExtra("code", code);
        intent.putExtra("shengxsj", shengxsj);
        intent.putExtra("shixsj", shixsj);
        startActivity(intent);
    }

    //只检查手机号是否为空
    private boolean checkFormatOfPhone(String phone) {
        boolean result = true;
        if (StringUtil.isEmpty(phone)) {
            result = false;
            ToastUtil.INSTANCE.showTextToast("请输入手机号码");
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching btn_getcode after the
        // activity is gone.
        time.cancel();
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register1_btn_getcode:
                getCode(et_phone.getText().toString().trim());
                break;
            case R.id.register1_btn_next:
                doNext(et_phone.getText().toString().trim(),
                        et_cnid.getText().toString().trim(),
                        et_name.getText().toString().trim(), null, null);
                break;
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach btn_getcode and
     * setAuthCodeTextViewState.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setAuthCodeTextViewState(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setAuthCodeTextViewState(false);
            // The remaining time uses integer division, so both 59999 and 59000 ms display as
            // "59s后重新获取".
            btn_getcode.setText(millisUntilFinished / 1000 + "s"+"后重新获取");
        }
    }

    /**
     * Ends the countdown early and restores the button at once, without waiting for onFinish.
     */
    public void stopTimeCount() {
        time.cancel();
        setAuthCodeTextViewState(true);
    }
    /**
     * The true branch restores the label, the normal background and clickability. The false branch
     * only swaps the background and blocks clicks, leaving the label to onTick.
     */
    private void setAuthCodeTextViewState(boolean isFinished) {
        if (isFinished) {
            btn_getcode.setText("获取验证码");
            btn_getcode.setBackgroundResource(R.drawable.corner_register_getcode);
            btn_getcode.setClickable(true);
        } else {
            btn_getcode.setClickable(false);
            btn_getcode.setBackgroundResource(R.drawable.corner_register_btn_getcode_wait);
        }
    }

    /**
     * Checks raw lengths, so a field holding only spaces counts as filled even though doNext trims
     * it to empty.
     */
    private boolean isEditFilled() {
        return et_name.getText().length() > 0 && et_cnid.getText().length() > 0
                && et_code.getText().length() > 0 && et_phone.getText().length() > 0;
    }
}
