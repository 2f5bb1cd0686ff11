/*
 * Builds the cancel-appointment confirmation dialog. isPtOrder picks the tip text and point cost
 * shown. The OK button runs the optional listener and then dismisses. The close icon only
 * dismisses. With the dialog cancelable, the back key also closes it without invoking the
 * listener.
 */
package com.jalvimex.nethospital.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

/**
 * 取消预约 对话框
 * 
 * 
 */
public class DialogUtil {

	/**
	 * 创建取消预约对话框
	 * 
	 * @isPtOrder: 普通号预约 true 专家号预约 false
	 */
	public static Dialog createCancelOrderDialog(Context context, boolean isPtOrder,
			OnSucessListener listener) {
		// A final copy so the anonymous click listener can capture it.
		final OnSucessListener tempListener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_cancel_order, null);
		TextView btn_ok = (TextView) v.findViewById(R.id.btn_ok);
		TextView tv_tips_1 = (TextView) v.findViewById(R.id.tv_tips_1);
		TextView tv_tips_2 = (TextView) v.findViewById(R.id.tv_tips_2);
		// true shows the ordinary-number wording with a 2-point deduction; false shows the
		// expert-number wording with 3 points.
		if (isPtOrder) {
			tv_tips_1.setText("取消普通号将会扣除您");
			tv_tips_2.setText("2积分信誉");
		} else {
			tv_tips_1.setText("取消专家号将会扣除您");
			tv_tips_2.setText("3积分信誉");
		}
		ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
		final Dialog dialog = new Dialog(context, R.style.dialog_loading);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismissal; a null listener just closes the dialog.
				if (tempListener != null)
					tempListener.onSuccessListener();
				dialog.dismiss();
			}

		});

		// Closing via the icon never calls the listener, so the caller treats it as the user
		// backing out.
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Back-key cancel also skips the listener, same as the close icon.
		dialog.setCancelable(true);
		dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * Distinct from BookManagerDialogUtil.OnSucessListener; the two are not interchangeable.
	 */
	public interface OnSucessListener {
		void onSuccessListener();
	}

}
