/*
 * Dispatches splash-screen messages to a weakly held SplashActivity: what 0x01 calls splash() and
 * 0x02 calls guide(). A collected activity or any other what value does nothing.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.ui.SplashActivity;

import java.lang.ref.WeakReference;

public class SplashActivityHandler extends Handler {
    private WeakReference<SplashActivity> weakActivity;
    public final int MESSAGE_GUIDE = 0x02;
    public final int MESSAGE_SPLASH = 0x01;

    public SplashActivityHandler(SplashActivity activity) {
        weakActivity = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (weakActivity.get() != null) {
            // Once copied into this local, the activity stays strongly reachable until the switch
            // below finishes.
            SplashActivity activity = weakActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_SPLASH:
                        activity.splash();
                        break;

                    case MESSAGE_GUIDE:
                        activity.guide();
                        break;
                }
            }
        }
    }
}
