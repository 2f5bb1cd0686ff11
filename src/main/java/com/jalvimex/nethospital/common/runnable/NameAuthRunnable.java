/*
 * Runs the real-name request off the main thread by calling LoginService.auth with the values
 * captured at construction. RespUtil then pulls the status code and message out of the reply, and
 * they go to NameAuthHandler as what and obj. The handler is held weakly, so nothing is sent once
 * it has been collected. A reply that fails JSON parsing only prints a stack trace, so the screen
 * gets no message at all.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Message;

import com.jalvimex.nethospital.common.handler.NameAuthHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.LoginService;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 实名认证runnable
 */
public class NameAuthRunnable implements Runnable {
	private WeakReference<NameAuthHandler> mWeakReference;

	private String name;// 姓名
	private String token;// token
	private String yzm;
	private String startDate;// 有效起始日期
	private String endDate;// 有效截止日期
	// 构造方法

	public NameAuthRunnable(NameAuthHandler mHandler, String token, String name, String startDate, String endDate, String yzm) {
		this.mWeakReference = new WeakReference<>(mHandler);
		this.token = token;
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.yzm = yzm;
	}

	@Override
	public void run() {
		String res = LoginService.auth(token, name, startDate, endDate, yzm);
		try {
			int state = RespUtil.getState(res);// 状态
			String msg = RespUtil.getStateString(res);// 信息

			NameAuthHandler handler = mWeakReference.get();
			if (handler != null) {
				// The message targets the handler, so handleMessage runs on the handler's thread
				// and not on this worker.
				Message message = handler.obtainMessage();
				message.what = state;
				message.obj = msg;
				message.sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
