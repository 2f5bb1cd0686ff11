/*
 * Builds, but does not show, a loading dialog from the dialog_loading layout and style; callers
 * show and dismiss it themselves.
 */
package com.jalvimex.nethospital.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvimex.nethospital.R;

public class ProgressDialogUtil {

    /** A spinner with msg below it (none when msg is empty); back cancels it. */
    public static Dialog createLoadingDialog(Context context, String msg,
            DialogInterface.OnCancelListener cancelListener) {
        // No parent is passed because setContentView attaches the view to the dialog's own window.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tvMsg = (TextView) v.findViewById(R.id.dialog_loading_msg);
        if (StringUtil.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
        Dialog dialog = new Dialog(context, R.style.dialog_loading);
        dialog.setCancelable(true);
        // Touches outside the dialog are ignored, so only the back key cancels it. cancelListener,
        // which may be null, then runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.setContentView(v);
        return dialog;
    }
}
