/*
 * Routes the outcome of a real-name check to RealNameAuthActivity: code 200 calls onAuthSuccess,
 * 201 calls onUserNotLogin, and any other code shows msg.obj as a toast, provided the weakly held
 * activity still exists.
 */
package com.jalvimex.nethospital.common.handler;

import android.os.Handler;
import android.os.Message;

import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.RealNameAuthActivity;

import java.lang.ref.WeakReference;

/**
 * 实名认证的handler
 * 
 */
public class NameAuthHandler extends Handler {

	public final int LOGIN = 0x001;

	private WeakReference<RealNameAuthActivity> mWeakReference;

	public NameAuthHandler(RealNameAuthActivity activity) {
		this.mWeakReference = new WeakReference<>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RealNameAuthActivity activity = mWeakReference.get();
		if (activity != null) {
			switch (msg.what) {
			case 200:// 成功
				activity.onAuthSuccess();
				break;
			case 201:// 未登录
				activity.onUserNotLogin();
				break;
			default:
				// msg.obj must be a String, as NameAuthRunnable sends the server's message text.
				ToastUtil.INSTANCE.showTextToast((String) msg.obj);
				break;
			}

		}
	}

}
