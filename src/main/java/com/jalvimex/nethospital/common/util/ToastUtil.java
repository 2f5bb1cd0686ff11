/*
 * Shows centered custom toasts built with the application context, keeping one Toast per enum
 * constant and reusing it. isText records whether the held toast was inflated from the text layout
 * or the image layout. A call of the same kind only updates the text view and shows the toast
 * again. Switching kind, or having no toast yet, inflates the matching layout and creates a new
 * Toast.
 */
package com.jalvimex.nethospital.common.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;

public enum ToastUtil {
	/**
	 * Each constant keeps its own toast and flag, so a toast shown through one is never reused by
	 * the other.
	 */
	INSTANCE,
	ToastUtil;
	private Toast toast;
	/**
	 * True means the held toast came from common_toast_text; only showImageAndTextToast sets it
	 * false.
	 */
	private boolean isText = true;
	/**
	 * duration is passed straight to setDuration, so Toast.LENGTH_SHORT or LENGTH_LONG is
	 * expected.
	 */
	public void showTextToast(String msg, int duration) {
		// Empty messages show nothing and leave the held toast and flag unchanged.
		if (!StringUtil.isEmpty(msg)) {
			if(toast == null || !isText){
				View layout = LayoutInflater.from(HiApplcation.getInstance().getApplicationContext()).inflate(R.layout.common_toast_text, null);
				TextView text = (TextView) layout.findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast = new Toast(HiApplcation.getInstance().getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(duration);
				toast.setView(layout);
				toast.show();
			}else{
				TextView text = (TextView) toast.getView().findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast.setDuration(duration);
				toast.show();
			}
			isText = true;
		}
	}
	
	/**
	 * Same as the overload above, with the duration fixed to Toast.LENGTH_LONG.
	 */
	public void showTextToast(String msg) {
		if (!StringUtil.isEmpty(msg)) {
			if(toast == null || !isText){
				View layout = LayoutInflater.from(HiApplcation.getInstance().getApplicationContext()).inflate(R.layout.common_toast_text, null);
				TextView text = (TextView) layout.findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast = new Toast(HiApplcation.getInstance().getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}else{
				TextView text = (TextView) toast.getView().findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
			isText = true;
		}
	}
	
	public void showTextToast(int msgId) {
		// The message comes from a string resource; one that resolves to empty text shows nothing.
		String msg = HiApplcation.getInstance().getString(msgId);
		if (!StringUtil.isEmpty(msg)) {
			if(toast == null || !isText){
				View layout = LayoutInflater.from(HiApplcation.getInstance().getApplicationContext()).inflate(R.layout.common_toast_text, null);
				TextView text = (TextView) layout.findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast = new Toast(HiApplcation.getInstance().getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}else{
				TextView text = (TextView) toast.getView().findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
			isText = true;
		}
	}
	
	
	public void showImageAndTextToast(String msg) {
		if (!StringUtil.isEmpty(msg)) {
			// Rebuilds when the held toast came from the text layout; both layouts expose their
			// text view under the same id, so the reuse branch works for either.
			if(toast == null || isText){
				View layout = LayoutInflater.from(HiApplcation.getInstance().getApplicationContext()).inflate(R.layout.common_toast_image, null);
				TextView text = (TextView) layout.findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast = new Toast(HiApplcation.getInstance().getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}else{
				TextView text = (TextView) toast.getView().findViewById(R.id.common_toast_text);
				text.setText(msg);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
			isText = false;
		}
	}
}
