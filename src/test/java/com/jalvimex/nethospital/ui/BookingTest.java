/*
 * Drives the booking flow under Robolectric: a doctor's schedule opens a half-day's number grid
 * (SelectVisitTimeActivity), tapping a free number opens BookInfoCheckActivity, and a valid
 * captcha books it. The static helpers numbers, loaded, free, code and token are reused by other
 * tests. They build on DoctorTest's schedule, table and halfDay helpers and on AppHost, which
 * starts activities and polls until asynchronous loads settle. Both tests log an account in first
 * through Account.loggedIn, because token() reads the current user. The booking test expects a
 * booked number to come back marked taken when the same Intent is loaded again.
 */
package com.jalvimex.nethospital.ui;

import static com.jalvimex.nethospital.ui.DoctorTest.halfDay;
import static com.jalvimex.nethospital.ui.DoctorTest.schedule;
import static com.jalvimex.nethospital.ui.DoctorTest.table;
import static com.jalvimex.nethospital.ui.HospitalHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.service.LoginService;
import com.jalvimex.nethospital.service.UserInfoService;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.me.Account;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Booking a number: a half-day's numbers (SelectVisitTimeActivity) and the check (BookInfoCheckActivity). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /** A half-day's numbers, loaded, opened from 张伟's schedule as a user taps 点击预约. */
    static SelectVisitTimeActivity numbers() throws Exception {
        // Opens doctor "2003" with one schedule table. The first half-day showing "点击预约" is the
        // bookable one. Its click only records the next Intent, and loaded then starts that Intent
        // for real.
        DoctorDetialActivity page = schedule("2003", 1);
        halfDay(table(page, 0), "点击预约").performClick();
        return loaded(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Starts the grid page, then polls until the page either finishes (as on a failed re-login) or
     * its grid holds 10 numbers. Callers that expect a finish check isFinishing rather than the
     * count.
     */
    static SelectVisitTimeActivity loaded(Intent numbers) throws Exception {
        final SelectVisitTimeActivity page = AppHost.start(numbers);
        AppHost.waitUntil(() -> page.isFinishing() || ((GridView) page.findViewById(R.id.gv_visit_times)).getCount() == 10);
        return page;
    }

    /**
     * Returns the index of the first number whose hyzt is 0, which these tests treat as free. The
     * loop has no bound, so callers rely on the grid holding at least one such number.
     */
    static int free(GridView grid) {
        for (int i = 0; ; i++) {
            if (((HaoYuan) grid.getAdapter().getItem(i)).getHyzt() == 0) {
                return i;
            }
        }
    }

    /**
     * Returns the current captcha bitmap, or null while the image holds no BitmapDrawable. Tests
     * compare the returned objects by identity to see a new image arrive.
     */
    static Bitmap code(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /**
     * Calls getTOKEN on getCurrentUser's result, so it throws NullPointerException once the
     * current user is null; call it only while logged in.
     */
    static String token() {
        return HiApplcation.getInstance().getCurrentUser().getTOKEN();
    }

    @Test
    public void numbersOpenTheCheckAndLogInAgainWhenTheLoginExpired() throws Exception {
        Account.loggedIn(false);
        SelectVisitTimeActivity page = numbers();
        // A free number opens the check, a taken one says so: bookingANumberFromTheHospitalTab.
        DoctorPaibanInfo halfDay = (DoctorPaibanInfo) page.getIntent().getSerializableExtra("DoctorPaibanInfo");
        // The first number's start time depends on the half-day type: type 0 is expected to begin
        // at 08:00 and any other type at 13:30, formatted as "N 号 HH:MM".
        assertEquals(halfDay.getType() == 0 ? "1 号 08:00" : "1 号 13:30", AppHost.rows((GridView) page.findViewById(R.id.gv_visit_times)).get(0));

        // The login expired on the server (201): the screen logs in again in the background.
        String old = token();
        // Logging the token out on the server makes the next load fail as expired. Reloading the
        // same Intent must then log in again without finishing, and the stored token must change.
        LoginService.logout(old);
        assertFalse(loaded(page.getIntent()).isFinishing());
        assertNotEquals(old, token());

        // The password changed elsewhere, so logging in again fails (407): the user is logged out.
        UserInfoService.modifyPwd(token(), MD5Support.MD5(Account.PWD), MD5Support.MD5("changed1"));
        LoginService.logout(token());
        SelectVisitTimeActivity expired = loaded(page.getIntent());
        assertTrue(expired.isFinishing());
        assertNull(HiApplcation.getInstance().getCurrentUser());
        assertEquals("登录超时，请重新登录", AppHost.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingANumberFromTheHospitalTab() throws Exception {
        String id = Account.loggedIn(false);
        User user = HiApplcation.getInstance().getCurrentUser();
        // Walks the whole path a user takes: hospital tab, expert list, doctor page, booking bar,
        // schedule, number grid and check page. Each waitUntil covers an asynchronous load that
        // has to finish before the next tap has data or a listener to reach.
        MainActivity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_btn_hospital).performClick();
        ListView experts = (ListView) main.findViewById(R.id.XList_hospital);
        HospitalTabTest.shows(experts, HospitalTabTest.PAGE1);
        AppHost.row(experts, HospitalTabTest.names(experts).indexOf("张伟")).performClick();
        final DoctorHome home = (DoctorHome) AppHost.startNext(main);
        AppHost.waitUntil(() -> home.findViewById(R.id.layout_yygh).hasOnClickListeners());
        home.findViewById(R.id.layout_yygh).performClick();
        final DoctorDetialActivity schedule = (DoctorDetialActivity) AppHost.startNext(home);
        AppHost.waitUntil(() -> table(schedule, 0) != null);
        halfDay(table(schedule, 0), "点击预约").performClick();
        Intent numbersIntent = shadowOf(schedule).getNextStartedActivity();
        SelectVisitTimeActivity numbers = loaded(numbersIntent);
        GridView grid = (GridView) numbers.findViewById(R.id.gv_visit_times);
        // The HaoYuan is read before the tap so that its hyxh and qhsj can build the expected date
        // line and later find the same cell again.
        HaoYuan number = (HaoYuan) grid.getAdapter().getItem(free(grid));
        AppHost.row(grid, free(grid)).performClick();
        final BookInfoCheckActivity check = (BookInfoCheckActivity) AppHost.startNext(numbers);

        DoctorPaibanInfo halfDay = (DoctorPaibanInfo) numbersIntent.getSerializableExtra("DoctorPaibanInfo");
        // hyrq is in yyyyMMdd form, so "20240506" parses to 2024-05-06.
        LocalDate day = LocalDate.parse(halfDay.getHyrq(), DateTimeFormatter.BASIC_ISO_DATE);
        // qhsj is HHmm, so "0830" becomes "08:30".
        String time = number.getQhsj().substring(0, 2) + ":" + number.getQhsj().substring(2);
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so subtracting 1
        // indexes the seven labels; a Monday picks "周一".
        String week = "周一 周二 周三 周四 周五 周六 周天".split(" ")[day.getDayOfWeek().getValue() - 1];
        List<String> shown = new ArrayList<String>();
        for (int view : new int[]{R.id.tv_user_name, R.id.tv_cardId, R.id.tv_phone, R.id.tv_hospital_name, R.id.tv_office_name,
                R.id.tv_doctor_name, R.id.tv_servertype, R.id.tv_price, R.id.tv_date}) {
            shown.add(text(check, view));
        }
        // The ID keeps characters 0–5 and everything from index 14 on, with eight asterisks
        // between them, so an 18-character ID shows 6 + 8 + 4 characters. The date line joins
        // date, weekday, time and number, for example "2024-05-06 周一08:30 3号".
        assertEquals(Arrays.asList(user.getPAT_NAME(), id.substring(0, 6) + "********" + id.substring(14), user.getPAT_MPCODE(),
                "浙江省第一人民医院", "呼吸内科", "张伟", "专家门诊", "10元(以医院现场为准)", day + " " + week + time + " " + number.getHyxh() + "号"), shown);

        // The captcha loads asynchronously, and each refresh or wrong submission replaces the
        // bitmap object. The identity checks against first and second detect that replacement.
        final ImageView image = (ImageView) check.findViewById(R.id.iv_check_code);
        AppHost.waitUntil(() -> code(image) != null);
        final Bitmap first = code(image);
        check.findViewById(R.id.tv_change_code).performClick();
        AppHost.waitUntil(() -> code(image) != first);
        final Bitmap second = code(image);
        // With the code field still empty, submitting only shows a toast.
        check.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", AppHost.toast());
        ((EditText) check.findViewById(R.id.et_check_code)).setText("abcd");
        check.findViewById(R.id.btn_submit).performClick();
        // A wrong code both shows a toast and loads a new image.
        AppHost.waitUntil(() -> code(image) != second);
        assertEquals("验证码错误", AppHost.toast());

        ((EditText) check.findViewById(R.id.et_check_code)).setText(StandIn.code("CAPTCHA", token()));
        check.findViewById(R.id.btn_submit).performClick();
        AppHost.waitUntil(() -> check.isFinishing());
        assertEquals("预约成功，请到 个人中心-预约管理 查看取号密码", AppHost.toast());
        // A successful booking closes the number grid, the schedule and the doctor page, and
        // MainActivity stays open.
        for (Activity closed : new Activity[]{numbers, schedule, home}) {
            assertTrue(closed.isFinishing());
        }
        assertFalse(main.isFinishing());

        // Loading the same Intent again finds the booked number by its displayed text and expects
        // hyzt 1. Tapping it only shows a toast and starts nothing.
        numbers = loaded(numbersIntent);
        grid = (GridView) numbers.findViewById(R.id.gv_visit_times);
        int taken = AppHost.rows(grid).indexOf(number.getHyxh() + " 号 " + time);
        assertEquals(1, ((HaoYuan) grid.getAdapter().getItem(taken)).getHyzt());
        AppHost.row(grid, taken).performClick();
        assertEquals("待释放号源", AppHost.toast());
        assertNull(shadowOf(numbers).getNextStartedActivity());

        // The dialog that opens with the booking manager is dismissed first. The "unused"
        // fragment's list is then expected to hold exactly one booking, for the same doctor.
        BookManagerActivity mine = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BookManagerActivity.class));
        ShadowDialog.getLatestDialog().dismiss();
        final ListView unused = (ListView) mine.getFragmentManager().findFragmentByTag("unused").getView().findViewById(R.id.lv_book_order);
        AppHost.waitUntil(() -> unused.getAdapter() != null && unused.getAdapter().getCount() == 1);
        assertTrue(AppHost.rows(unused).get(0), AppHost.rows(unused).get(0).contains("张伟"));
    }
}
