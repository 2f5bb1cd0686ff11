/*
 * Completes real-name authentication as a logged-in user: it checks the masked ID number, sets the
 * ID card's start and end dates through a date dialog, sets the always-valid box, enters the name
 * through NameInputActivity, then submits and checks the stored user. Account.loggedIn(false)
 * prepares the user and returns the ID number passed as the cnid extra. picker and pickDate are
 * static helpers that drive the date dialog.
 */
package com.jalvimex.nethospital.ui;

import static com.jalvimex.nethospital.ui.HospitalHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.UserInfoService;
import com.jalvimex.nethospital.ui.me.Account;
import com.jalvimex.nethospital.ui.view.NameInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** 实名认证, started by its Intent with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    /**
     * A depth-first search that returns the first DatePicker in the tree or null; for a leaf view
     * that is not a DatePicker the loop does not run.
     */
    static DatePicker picker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row, turns the picker that opens to the date and confirms it. */
    static void pickDate(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        // Runs the pending fragment transaction so the dialog fragment tagged year_month_day
        // exists before it is looked up.
        screen.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("year_month_day")).getDialog();
        // The month is zero-based, as in DatePicker, so 2015, 0, 2 shows as 20150102.
        picker(dialog.getWindow().getDecorView()).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.advance(10);
    }

    @Test
    public void namesDatesAndAuthenticates() throws Exception {
        String id = Account.loggedIn(false);
        final RealNameAuthActivity auth = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RealNameAuthActivity.class)
                .putExtra("cnid", id).putExtra("name", "").putExtra("source", ""));
        // Only the first six characters and those from index 14 on are shown, with eight asterisks
        // in between; for an 18-character number, four remain at the end.
        assertEquals(id.substring(0, 6) + "********" + id.substring(14), text(auth, R.id.tv_user_cardId));

        pickDate(auth, R.id.rl_cnid_startdate, 2015, 0, 2);
        assertEquals("20150102", text(auth, R.id.et_cnid_startdate));
        pickDate(auth, R.id.rl_cnid_enddate, 2035, 0, 2);
        assertEquals("20350102", text(auth, R.id.et_cnid_enddate));
        auth.findViewById(R.id.cb_always_available).performClick();
        // The always-valid box writes 00000000 as the end date and disables the end-date row.
        assertEquals("00000000", text(auth, R.id.et_cnid_enddate));
        assertFalse(auth.findViewById(R.id.rl_cnid_enddate).isEnabled());

        auth.findViewById(R.id.bt_auth).performClick();
        // Submitting with the empty name extra is refused with a toast.
        AppHost.waitUntil(() -> "姓名不能为空".equals(AppHost.toast()));

        auth.findViewById(R.id.rl_realname).performClick();
        Intent input = shadowOf(auth).getNextStartedActivity();
        NameInputActivity name = AppHost.start(input);
        ((EditText) name.findViewById(R.id.et_realname)).setText("李四");
        ArrayList<View> save = new ArrayList<View>();
        // The save button is found by its visible text, and the first match is clicked.
        name.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        assertTrue(name.isFinishing());
        // Hands NameInputActivity's result code and Intent back to the auth screen, as the system
        // would when it finishes.
        shadowOf(auth).receiveResult(input, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("李四", text(auth, R.id.tv_realname));

        auth.findViewById(R.id.bt_auth).performClick();
        AppHost.waitUntil(() -> "实名认证成功".equals(AppHost.toast()));
        // The screen closes a second after the toast, the main thread running on meanwhile.
        assertFalse(auth.isFinishing());
        AppHost.advance(1000);
        assertTrue(auth.isFinishing());
        assertEquals("李四", HiApplcation.getInstance().getCurrentUser().getPAT_NAME());
        // The current user now holds the new name, and the user info fetched with its token
        // reports PAT_SMRZ as "1".
        assertEquals("1", RespUtil.getUserInfo(UserInfoService.getUserInfo(HiApplcation.getInstance().getCurrentUser().getTOKEN())).getPAT_SMRZ());
    }
}
