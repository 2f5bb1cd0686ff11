// Stand-in for com.jzxiang.pickerview.TimePickerDialog (served by no registry): a year-month-day DatePicker in an android.app.DialogFragment.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder mConfig = new Builder();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The library shows scrolling wheels; here a platform DatePicker is used, and a max of
        // zero or less sets no upper date.
        final DatePicker picker = new DatePicker(getActivity());
        if (mConfig.maxMillseconds > 0) {
            picker.setMaxDate(mConfig.maxMillseconds);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(mConfig.title)
                .setView(picker)
                .setNegativeButton(mConfig.cancel, null)
                .setPositiveButton(mConfig.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (mConfig.callBack != null) {
                            mConfig.callBack.onDateSet(TimePickerDialog.this, calendar.getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    public static class Builder {
        private String title = "";
        private String cancel = "取消";
        private String sure = "确定";
        private long maxMillseconds;
        private OnDateSetListener callBack;

        /**
         * setType, the year, month and day texts and setThemeColor ignore their arguments here,
         * while the library uses them to choose, label and colour its wheels.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillseconds = millseconds;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mConfig = this;
            return dialog;
        }
    }
}
