/*
 * Shows the splash layout and runs SplashActivityRunnable on ThreadPoolUtil's pool, holding a
 * handler built on this activity; splash() opens MainActivity and closes the splash screen, and
 * guide() does the same.
 */
package com.jalvimex.nethospital.ui;

import android.content.Intent;
import android.os.Bundle;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.handler.SplashActivityHandler;
import com.jalvimex.nethospital.common.runnable.SplashActivityRunnable;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    private SplashActivityHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mHandler = new SplashActivityHandler(this);
        // The runnable gets only the handler, so any reply from the worker thread comes back
        // through it.
        ThreadPoolUtil.execute(new SplashActivityRunnable(mHandler));
    }

    public void splash() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash screen off the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    public void guide() {
        splash();
    }
}
