/*
 * Runs one of two account requests on a background thread; the constructor used decides which. The
 * phone/token constructor asks for a verification code. The longer one submits edited profile
 * fields together with a code. run dispatches on type, each branch calls UserInfoService, reads
 * the status with RespUtil and posts a Bundle to the weakly held UserInfoHandler. The message's
 * what is set from the handler's own GETCODE or MODIFY value.
 */
package com.jalvimex.nethospital.common.runnable;

import android.os.Bundle;
import android.os.Message;

import com.jalvimex.nethospital.common.handler.UserInfoHandler;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.UserInfoService;

import java.lang.ref.WeakReference;

/**
 * 获取验证码 / 修改用户信息
 * 
 * 
 */
public class UserInfoRunnable implements Runnable {
	/** 获取验证码 */
	private final int GETCODE = 1;
	/** 修改用户信息 */
	private final int MODIFY = 2;
	/**
	 * Weak so a finished screen's handler can be collected; results for a collected handler are
	 * dropped.
	 */
	private WeakReference<UserInfoHandler> mWeakReference;
	private String token;
	private String phone;
	/**
	 * Set only by the constructors, so each instance performs exactly one kind of request.
	 */
	private int type;
	// 用户姓名
	private String yhxm;
	// 医保卡类型
	private Integer ybklx;
	// 医保卡号
	private String ybkh;
	// 地址
	private String address;
	// 验证码
	private String authCode;

	public UserInfoRunnable(UserInfoHandler handler, String phone, String token) {
		mWeakReference = new WeakReference<UserInfoHandler>(handler);
		this.token = token;
		this.phone = phone;
		this.type = GETCODE;
	}

	public UserInfoRunnable(UserInfoHandler handler, String token, String yhxm,
			Integer ybklx, String ybkh, String phone, String address,
			String authCode) {
		mWeakReference = new WeakReference<UserInfoHandler>(handler);
		this.token = token;
		this.yhxm = yhxm;
		this.ybklx = ybklx;
		this.ybkh = ybkh;
		this.phone = phone;
		this.address = address;
		this.authCode = authCode;
		this.type = MODIFY;
	}

	@Override
	public void run() {
		// A type matching neither constant would do nothing, but the constructors only assign
		// GETCODE or MODIFY.
		switch (type) {
			case GETCODE :
				getAuthCode();
				break;
			case MODIFY :
				modifyUserInfo();
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getAuthCode() {
		Bundle bundle = new Bundle();
		String result = UserInfoService.getAuthCode(phone, token);
		try {
			// If parsing throws, the trace is printed and the message is still sent, but with no
			// resultState in the Bundle.
			int code = RespUtil.getState(result);
			bundle.putInt("resultState", code);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		UserInfoHandler handler = mWeakReference.get();
		if (handler != null) {

			Message msg = handler.obtainMessage();
			// Tagged with the handler's constant rather than this class's field, so the receiver's
			// switch values are what matter.
			msg.what = handler.GETCODE;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 修改用户资料
	 */
	private void modifyUserInfo() {
		Bundle bundle = new Bundle();
		String result = UserInfoService.modifyUserInfo(token, yhxm, ybklx,
				ybkh, phone, address, authCode);
		try {
			int code = RespUtil.getState(result);
			// Put only after getState returns, so a parse failure sends neither the name nor
			// resultState.
			bundle.putString("yhxm", yhxm);
			bundle.putInt("resultState", code);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		UserInfoHandler handler = mWeakReference.get();
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = handler.MODIFY;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
}
