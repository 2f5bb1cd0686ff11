/*
 * Tests a doctor's page and schedule, and supplies helpers other tests build on. doctorHome builds
 * the Intent, and schedule opens the schedule from the booking bar and waits for a given number of
 * tables. table, halfDays and halfDay locate cells within a table. favid asks the server directly
 * through NetworkHelper whether a doctor is saved, so favourite state can be checked apart from
 * the UI. halfDays flattens each day's two cells into a list in that order, which the reuse check
 * at the end indexes as 2 * day and 2 * day + 1.
 */
package com.jalvimex.nethospital.ui;

import static com.jalvimex.nethospital.ui.HospitalHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.Collectionbean;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.vo.DoctorHomeInfoVo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.me.Account;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A doctor's page (DoctorHome) and schedule (DoctorDetialActivity). */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    static Intent doctorHome(String doctorId) {
        // As a row of the Hospital tab opens it.
        return new Intent(RuntimeEnvironment.getApplication(), DoctorHome.class).putExtra("doctorId", doctorId)
                .putExtra("activity", "doctoritem");
    }

    /** The schedule page as the doctor's booking bar opens it, its tables loaded. */
    static DoctorDetialActivity schedule(String doctorId, final int tables) throws Exception {
        // Waits for both the department name and the booking bar's click listener, so that the
        // click below reaches a bar that already has the doctor's data.
        final DoctorHome home = AppHost.start(doctorHome(doctorId));
        AppHost.waitUntil(() -> !text(home, R.id.text_department_name).isEmpty() && home.findViewById(R.id.layout_yygh).hasOnClickListeners());
        home.findViewById(R.id.layout_yygh).performClick();
        final DoctorDetialActivity page = (DoctorDetialActivity) AppHost.startNext(home);
        // tables is the expected number of per-hospital tables. The wait needs an exact match, so
        // a doctor with a different count never satisfies it.
        AppHost.waitUntil(() -> ((ViewGroup) page.findViewById(R.id.ll_container)).getChildCount() == tables);
        return page;
    }

    static View table(DoctorDetialActivity page, int i) {
        return ((ViewGroup) page.findViewById(R.id.ll_container)).getChildAt(i);
    }

    /** The table's half-day cells, morning and afternoon of each day in turn. */
    static List<TextView> halfDays(View table) {
        // The HListView's first child is taken as the row of day cells. Each day cell adds its
        // shangwu TextView, then its xiawu TextView.
        ViewGroup days = (ViewGroup) ((ViewGroup) table.findViewById(R.id.hlistview)).getChildAt(0);
        List<TextView> out = new ArrayList<TextView>();
        for (int i = 0; i < days.getChildCount(); i++) {
            out.add((TextView) days.getChildAt(i).findViewById(R.id.shangwu));
            out.add((TextView) days.getChildAt(i).findViewById(R.id.xiawu));
        }
        return out;
    }

    /**
     * Returns the first cell whose text equals shown exactly, so "" matches an empty half-day.
     * With no match, the test fails with an AssertionError.
     */
    static TextView halfDay(View table, String shown) {
        for (TextView cell : halfDays(table)) {
            if (cell.getText().toString().equals(shown)) {
                return cell;
            }
        }
        throw new AssertionError("no half-day shows " + shown);
    }

    /**
     * flag is handed to getFavFlag and await() returns the reply once it arrives. The result is
     * read as a Collectionbean whose favid is non-empty when the doctor is saved and "" when not.
     */
    static String favid(String doctorId) throws Exception {
        StandIn flag = new StandIn();
        NetworkHelper.getFavFlag(0, doctorId, flag, "1001");
        return ((Collectionbean) flag.await().result).getFavid();
    }

    @Test
    public void doctorHomeShowsTheDoctorKeepsAFavouriteAndOpensTheSchedule() throws Exception {
        // The account is registered but not logged in, so the first favourite tap goes to
        // LoginActivity; after logging in there, the same tap saves the doctor.
        String id = Account.register(false);
        final DoctorHome home = AppHost.start(doctorHome("2001"));
        AppHost.waitUntil(() -> text(home, R.id.text_doctor_name).equals("王建华"));
        List<String> shown = AppHost.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("主任医师", "浙江省第一人民医院", "心血管内科", "98",
                "高血压、冠心病的诊治", "从事心血管内科临床工作三十年，省心血管病学会委员。")));
        // text_amount has to parse as an int, or the test fails with NumberFormatException; only a
        // lower bound is checked.
        assertTrue(Integer.parseInt(text(home, R.id.text_amount)) >= 1320);

        home.findViewById(R.id.relative_collent).performClick();
        final LoginActivity login = (LoginActivity) AppHost.startNext(home);
        Account.login(login, id, Account.PWD);
        AppHost.waitUntil(() -> login.isFinishing());
        home.findViewById(R.id.relative_collent).performClick();
        AppHost.waitUntil(() -> text(home, R.id.doctor_connection).equals("已收藏"));
        assertTrue(home.findViewById(R.id.doctor_favorite).isSelected());
        // favid confirms the save on the server, not only in the UI.
        assertTrue(!favid("2001").isEmpty());

        // A fresh page has to read the saved state back. Tapping again unsaves the doctor, after
        // which the server returns an empty favid.
        final DoctorHome again = AppHost.start(doctorHome("2001"));
        AppHost.waitUntil(() -> text(again, R.id.doctor_connection).equals("已收藏"));
        again.findViewById(R.id.relative_collent).performClick();
        AppHost.waitUntil(() -> text(again, R.id.doctor_connection).equals("未收藏"));
        assertEquals("", favid("2001"));
        // The booking bar opens the schedule: schedule() below.
    }

    @Test
    public void doctorHomeTakesRepliesWithoutSomeFields() throws Exception {
        final DoctorHome home = AppHost.start(doctorHome("2001"));
        AppHost.waitUntil(() -> text(home, R.id.text_doctor_name).equals("王建华"));
        // Replies as NetworkHelper hands them on (codes DOCTOR_INFO, GET_ISFAVFLAG): a doctor with a
        // photo but no sex or department, and a doctor not saved whose favid is missing.
        home.OnNetOperateSuccess(213, new Gson().fromJson("{doc_info:{doctorId:'2001',doctorName:'王建华',"
                + "doctorImageUrl:'http://m.booking-portal.example/app_static/images/doc-info/1001/1001_2001.jpg'}}", DoctorHomeInfoVo.class));
        home.findViewById(R.id.layout_yygh).performClick();
        assertEquals("暂无排班信息", AppHost.toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.OnNetOperateSuccess(214, new Collectionbean());
        assertEquals("未收藏", text(home, R.id.doctor_connection));
        DepartmentDiseaseHomeTest.offersRetry(doctorHome("no-such-doctor"));
    }

    @Test
    public void scheduleShowsEachHospitalsWeekAndOpensAHalfDaysNumbers() throws Exception {
        // Doctor "2001" has two tables, one per hospital, in the order the next assertions check.
        DoctorDetialActivity page = schedule("2001", 2);
        List<String> shown = AppHost.texts(page.findViewById(R.id.layout_info_ll));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王建华", "主任医师", "浙江省第一人民医院", "心血管内科", "98")));
        assertTrue(Integer.parseInt(text(page, R.id.order_count)) >= 1320);
        View here = table(page, 0), there = table(page, 1);
        assertEquals("浙江省第一人民医院", ((TextView) here.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("杭州市第一医院", ((TextView) there.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertTrue(AppHost.texts(here.findViewById(R.id.market_view)).contains("心血管内科"));
        // 14 cells means seven days of two half-days each.
        assertEquals(14, halfDays(here).size());

        page.findViewById(R.id.layout_doctor_detail_desc).performClick();
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("预约规则", rules.getStringExtra("title"));

        // Before any login, a bookable cell opens LoginActivity instead of the number grid.
        halfDay(here, "点击预约").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Account.loggedIn(false);
        // Tapping an empty half-day starts nothing.
        halfDay(here, "").performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        halfDay(there, "点击预约").performClick();
        Intent numbers = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectVisitTimeActivity.class.getName(), numbers.getComponent().getClassName());
        DoctorPaibanInfo halfDay = (DoctorPaibanInfo) numbers.getSerializableExtra("DoctorPaibanInfo");
        // The Intent carries the tapped table's schedule entry, so yyid belongs to the second
        // hospital and ysid to the doctor.
        assertEquals(Arrays.asList("1005", "2001"), Arrays.asList(halfDay.getYyid(), halfDay.getYsid()));
        assertEquals("杭州市第一医院", numbers.getStringExtra("hospitalName"));
        assertEquals("心血管内科", numbers.getStringExtra("departmentname"));

        // The bookable half-day's row, reused for a day without hours, books nothing.
        TextView open = halfDay(there, "点击预约");
        // Finds the first day whose two cells are both empty, meaning their lengths sum to 0. If
        // days 0 and 1 have text and day 2 has none, blank ends at 2. The loop relies on such a
        // day existing.
        List<TextView> cells = halfDays(there);
        int blank = 0;
        while (cells.get(2 * blank).length() + cells.get(2 * blank + 1).length() > 0) {
            blank++;
        }
        HListView week = (HListView) there.findViewById(R.id.hlistview);
        // The bookable cell's parent is rebound as convertView for the blank day. Its handler must
        // follow the new binding, so the same TextView then books nothing.
        week.getAdapter().getView(blank, (View) open.getParent(), week);
        open.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
