/*
 * Answers connectivity questions from the ConnectivityManager's active network info: whether it is
 * available, and whether it is Wi-Fi or mobile. Each of these checks goes through getNetworkInfo
 * and returns false for a null context or no active network. Separately, an instance method looks
 * for a running service by class name.
 */
package com.jalvimex.nethospital.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class NetWorkUtil {
	/**
	 * 检测网络是否可用
	 * 
	 * @param context 请求上下文
	 * @return true/false 有网/无网
	 */
	public static boolean isNetworkAvailable(Context context) {
		
		// A null context short-circuits to false.
		if(context != null) {
			try {
				NetworkInfo activeNetInfo = getNetworkInfo(context);
				if(activeNetInfo != null) {
					return activeNetInfo.isAvailable();
				}
			} catch(Exception e) {
				return false;
			}
		}
		return false;
	}
	
	
	/**
	 * wifi是否可用
	 * @param context
	 * @return	 true/false 是wifi/不
	 */
	public static boolean isWifi(Context context) {
		
		if(context != null) {
			NetworkInfo activeNetInfo = getNetworkInfo(context);
			if(activeNetInfo != null) {
				// Any other network type, such as ethernet, makes both isWifi and isMobile return
				// false.
				if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 手机网络可用
	 * @param context
	 * @return	 true/false 能手机网络可用/不
	 */
	public static boolean isMobile(Context context) {
		
		if(context != null) {
			NetworkInfo activeNetInfo = getNetworkInfo(context);
			if(activeNetInfo != null) {
				if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取网络连接的信息
	 * @param context
	 * @return NetworkInfo
	 */
	private static NetworkInfo getNetworkInfo(Context context) {
		
		NetworkInfo activeNetInfo = null;
		if(context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Null when the device has no default network, which the callers map to false.
			activeNetInfo = connectivityManager.getActiveNetworkInfo();
			
		}
		return activeNetInfo;
	}
	
	/**
	 * 判断服务是否开启
	 * 
	 * @return
	 */

	public boolean isServiceRunning(Context mContext,String className) {
		// An instance method, unlike the others, so callers need a NetWorkUtil object.
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(Integer.MAX_VALUE);
		// An empty list means no match, so false.
		if (!(serviceList.size()>0)) {
			return false;
		}
		for (int i=0; i<serviceList.size(); i++) {
			// Needs an exact fully qualified class name; a simple name never matches.
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

}
