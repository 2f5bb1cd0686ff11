/*
 * Opens OfficeActivity with the extras the department list passes, then checks its list by expert
 * and by date, the reload on pull, the Intents its rows start, and that a failed date load still
 * closes the pull-to-refresh header. Each test starts the activity through AppHost.startWithPull
 * with the id of its PtrFrameLayout. The list shows the ordinary clinic row first, then the
 * department's experts.
 */
package com.jalvimex.nethospital.ui;

import static com.jalvimex.nethospital.ui.HospitalTabTest.names;
import static com.jalvimex.nethospital.ui.HospitalTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DoctorInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A department's doctors (OfficeActivity), by expert and by date. */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    @Test
    public void listsTheDepartmentsDoctorsByExpertAndByDate() throws Exception {
        // As the hospital's department list opens it.
        final OfficeActivity office = AppHost.startWithPull(new Intent(RuntimeEnvironment.getApplication(), OfficeActivity.class)
                .putExtra("departname", "心血管内科").putExtra("officeId", "101").putExtra("hospitalId", "1001")
                .putExtra("hospitalName", "浙江省第一人民医院"), R.id.ptrCustomFrameLayout_office);
        final ListView doctors = (ListView) office.findViewById(R.id.lv_pbinfo);
        shows(doctors, "普通门诊", "王建华");
        // The action bar shows the department name with the number of rows, 2 here.
        assertTrue(AppHost.texts(office.findViewById(R.id.common_actionbar)).contains("心血管内科(2)"));

        // Keeping the row-1 object lets the wait below tell a reloaded list from the old one by
        // identity, since the names stay the same.
        final Object shown = doctors.getAdapter().getItem(1);
        AppHost.pull(office.findViewById(R.id.ptrCustomFrameLayout_office));
        // The count stays 2 while the item object changes, showing that the pull replaced the
        // data.
        AppHost.waitUntil(() -> doctors.getAdapter().getCount() == 2 && doctors.getAdapter().getItem(1) != shown);
        shows(doctors, "普通门诊", "王建华");

        AppHost.row(doctors, 1).performClick();
        Intent detail = shadowOf(office).getNextStartedActivity();
        assertEquals(DoctorDetialActivity.class.getName(), detail.getComponent().getClassName());
        // The office id is passed twice, as mOfficeId and as deptId, along with the hospital's id
        // and name and the DoctorInfo of the row.
        assertEquals("2001", detail.getStringExtra("doctorId"));
        assertEquals("1001", detail.getStringExtra("hospitalId"));
        assertEquals("101", detail.getStringExtra("mOfficeId"));
        assertEquals("101", detail.getStringExtra("deptId"));
        assertEquals("浙江省第一人民医院", detail.getStringExtra("hospitalName"));
        assertEquals("王建华", ((DoctorInfo) detail.getSerializableExtra("doctorInfo")).getDoctorName());
        AppHost.row(doctors, 0).performClick();
        detail = shadowOf(office).getNextStartedActivity();
        // The ordinary clinic row passes doctorId "common" and its label as type.
        assertEquals("common", detail.getStringExtra("doctorId"));
        assertEquals("普通门诊", detail.getStringExtra("type"));

        office.findViewById(R.id.order_date).performClick();
        assertEquals(View.VISIBLE, office.findViewById(R.id.ll_date).getVisibility());
        final ViewGroup strip = (ViewGroup) ((ViewGroup) office.findViewById(R.id.hlistview)).getChildAt(0);
        // The date strip fills asynchronously with six day cells.
        AppHost.waitUntil(() -> strip.getChildCount() == 6);
        // The ordinary clinic sits Monday to Saturday, 王建华 on Monday, Tuesday, Wednesday and Friday.
        for (int i = strip.getChildCount() - 1; i >= 0; i--) {
            // Each cell's text must parse as an ISO yyyy-MM-dd date; getValue gives 1 for Monday
            // up to 7 for Sunday.
            int day = LocalDate.parse(((TextView) strip.getChildAt(i)).getText()).getDayOfWeek().getValue();
            strip.getChildAt(i).performClick();
            List<String> want = new ArrayList<String>(Arrays.asList("普通门诊"));
            // For example, a Thursday cell (4) lists only the ordinary clinic, while a Monday cell
            // (1) also lists 王建华.
            if (Arrays.asList(1, 2, 3, 5).contains(day)) {
                want.add("王建华");
            }
            assertEquals(want, names(doctors));
        }
    }

    @Test
    public void aFailedDateLoadEndsThePull() throws Exception {
        // Office id 999 makes the loads fail.
        final OfficeActivity office = AppHost.startWithPull(new Intent(RuntimeEnvironment.getApplication(), OfficeActivity.class)
                .putExtra("departname", "无").putExtra("officeId", "999").putExtra("hospitalId", "1001"), R.id.ptrCustomFrameLayout_office);
        final PtrFrameLayout frame = (PtrFrameLayout) office.findViewById(R.id.ptrCustomFrameLayout_office);
        // The header closes once the reply has come and its minimum loading time has passed.
        Callable<Boolean> closed = () -> {
            // Each poll moves the clock on by 100, so the header's minimum loading time can pass.
            AppHost.advance(100);
            return !frame.isRefreshing();
        };
        // The pull made at start must close on its own.
        AppHost.waitUntil(closed);
        // Switching to the by-date view first means the pull below asks for the date list, which
        // fails.
        office.findViewById(R.id.order_date).performClick();
        AppHost.pull(frame);
        // The header shows refreshing at once, and the failed reply must still close it.
        assertTrue(frame.isRefreshing());
        AppHost.waitUntil(closed);
    }
}
