/*
 * Starts SpecialServerDoctorList from its Intent and opens each of its four bars in turn: area,
 * department, sort and filter. tap clicks a bar, checks it is marked selected and returns the
 * latest PopupWindow Robolectric recorded for the application. Each popup's content view is
 * searched for its list to check rows and choices.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** SpecialServerDoctorList, started by its Intent: the all-network search fragment and its four popups. */
@RunWith(RobolectricTestRunner.class)
public class SpecialServerDoctorListTest {

    static PopupWindow tap(SpecialServerDoctorList screen, int bar) {
        AppHost.advance(10);
        screen.findViewById(bar).performClick();
        assertTrue(screen.findViewById(bar).isSelected());
        // The latest popup is the one this click opened, as long as the click shows one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void areaDepartmentSortAndFilterPopupsOpen() throws Exception {
        SpecialServerDoctorList screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                SpecialServerDoctorList.class));
        assertTrue(AppHost.texts(screen.findViewById(R.id.common_actionbar)).contains("选择服务专家"));

        PopupWindow popup = tap(screen, R.id.re_city);
        ListView areas = (ListView) popup.getContentView().findViewById(R.id.city_group_mop);
        // The area list has 13 rows; row 2 is 宁波, and choosing it closes the popup and writes the
        // name into the bar.
        assertEquals(13, areas.getAdapter().getCount());
        areas.performItemClick(AppHost.row(areas, 2), 2, 2);
        assertFalse(popup.isShowing());
        assertEquals("宁波", ((TextView) screen.findViewById(R.id.text_city_name)).getText().toString());

        popup = tap(screen, R.id.re_department);
        final ListView groups = (ListView) popup.getContentView().findViewById(R.id.city_group_dep);
        final ListView subs = (ListView) popup.getContentView().findViewById(R.id.city_group_mop);
        // Department groups come from the server, so the wait ends when all six have arrived.
        AppHost.waitUntil(() -> groups.getAdapter().getCount() == 6);
        assertEquals(Arrays.asList("内科", "外科", "妇产科", "儿科", "五官科", "皮肤科"), AppHost.rows(groups));
        // Before any tap, the sub-list shows the children of the first group, 内科.
        assertEquals(Arrays.asList("心血管内科", "消化内科", "呼吸内科"), AppHost.rows(subs));
        AppHost.row(groups, 1).performClick();
        // Tapping group row 1, 外科, replaces the sub-list with its two departments.
        assertEquals(Arrays.asList("普外科", "骨科"), AppHost.rows(subs));
        // As the list lays its rows out, the chosen group shows as chosen and the others don't.
        AppHost.advance(100);
        // More than two laid-out rows means the loop checks rows other than the chosen one.
        assertTrue(groups.getChildCount() > 2);
        for (int i = 0; i < groups.getChildCount(); i++) {
            assertEquals(i == 1, groups.getChildAt(i).findViewById(R.id.text_hospital_mob_name).isSelected());
        }

        popup = tap(screen, R.id.re_composite);
        // Opening the sort bar clears the department bar's selected state, so only one bar is
        // marked at a time.
        assertFalse(screen.findViewById(R.id.re_department).isSelected());
        assertEquals(Arrays.asList("综合排序", "预约量", "患者评价"),
                AppHost.rows((ListView) popup.getContentView().findViewById(R.id.copposite_group)));

        popup = tap(screen, R.id.re_Filter);
        assertTrue(popup.isShowing());
        // The filter popup's content includes the 医生职称 heading.
        assertTrue(AppHost.texts(popup.getContentView()).contains("医生职称"));
    }
}
