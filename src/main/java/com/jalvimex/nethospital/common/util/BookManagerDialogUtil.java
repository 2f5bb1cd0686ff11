/*
 * Builds the booking-management dialog from the dialog_bookmanager layout. Its OK button calls the
 * optional listener and then dismisses the dialog. The content view is stretched to fill the
 * dialog window.
 */
package com.jalvimex.nethospital.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

/**
 * 预约管理 对话框
 * 
 * 
 */

public class BookManagerDialogUtil {

	public static Dialog createCancelOrderDialog(Context ctx, boolean isPtOrder, OnSucessListener listener) {
		// A final copy so the anonymous click listener below can capture it.
		final OnSucessListener tempListener = listener;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View v = inflater.inflate(R.layout.dialog_bookmanager, null);
		TextView btn_ok = (TextView) v.findViewById(R.id.btn_ok);
		final Dialog dialog = new Dialog(ctx, R.style.dialog_loading);
		dialog.setCancelable(false);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the dialog is dismissed either way, after the
				// callback returns.
				if (tempListener != null)
					tempListener.onSuccessListener();
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * A separate type from DialogUtil.OnSucessListener, so a listener written for one cannot be
	 * passed to the other.
	 */
	public interface OnSucessListener {
		void onSuccessListener();
	}
}
