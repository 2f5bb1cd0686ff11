/*
 * Does the splash screen's startup work off the main thread. It touches the app's database helper
 * and restores the saved user into the application. It then sends a message to the splash handler
 * no sooner than 2500 ms after the timing start. Because hasSHowGuide is fixed at true, the
 * message's what is always 1.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Message;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.handler.SplashActivityHandler;
import com.jalvimex.nethospital.common.util.AppDataPreferencesUtil;
import com.jalvimex.nethospital.common.util.MessageUtils;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

/**
 * 启动页 runnable
 * 
 */
public class SplashActivityRunnable implements Runnable {

	private WeakReference<SplashActivityHandler> handler;

	public SplashActivityRunnable(SplashActivityHandler handler) {
		this.handler = new WeakReference<SplashActivityHandler>(handler);
	}

	@Override
	public void run() {		
		HiApplcation.getInstance().getDbUtils();
		HiApplcation.getInstance().setUser(SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).loadUser());
		// Taken after the database and user loading, so only the preference read counts against
		// the 2500 ms wait.
		long startTime = System.currentTimeMillis();
		AppDataPreferencesUtil.getInstance(
				HiApplcation.getInstance().getApplicationContext())
				.loadBooleanSharedPreference("app_has_show_guide", false);
		// 读取结果未使用，始终按已显示过引导处理
		boolean hasSHowGuide = true;
		if (handler.get() != null) {
			long thisTime = System.currentTimeMillis() - startTime;
			Message msg = MessageUtils.getMessageObj();
			if (hasSHowGuide) {
				msg.what = 1;			
			}else{
				msg.what = 2;
			}
			// Tops the wait up to 2500 ms: if the read took 100 ms, the message is delayed by 2400
			// ms; at 2500 ms or more it is sent at once.
			if (thisTime >= 2500L) {
				handler.get().sendMessage(msg);
			} else {
				handler.get().sendMessageDelayed(msg,
						2500L - thisTime);
			}
		}
	}
}
