/*
 * Drives the quick-reservation hospital list: paging as the list is scrolled, the city, level and
 * sort popups, opening a hospital's detail page and the hospital search screen. Both tests start
 * ReservationActivity with AppHost.start and compare the list's rows with HospitalTabTest.shows.
 * Each scrollToEnd asks for the next page. The first test makes one page request fail by changing
 * the HTTP proxy port, then checks that the same page is requested again on a later scroll.
 */
package com.jalvimex.nethospital.ui;

import static com.jalvimex.nethospital.ui.HospitalTabTest.pick;
import static com.jalvimex.nethospital.ui.HospitalTabTest.popup;
import static com.jalvimex.nethospital.ui.HospitalTabTest.scrollToEnd;
import static com.jalvimex.nethospital.ui.HospitalTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 快速预约: the hospital list with its popups and pages, the hospital search, a row. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    /**
     * The first page, in the default order, has ten hospitals; ALL is that page followed by the
     * two rows of page two, so one scroll to the end should give twelve rows.
     */
    static final String[] PAGE1 = {"浙江省第一人民医院", "杭州市第一医院", "浙江省妇幼保健院", "浙江省中医院", "宁波市第一医院",
            "杭州市儿童医院", "温州市中心医院", "义乌市中心医院", "浙江省康复医院", "宁波市北仑区人民医院"};
    static final String[] ALL = {"浙江省第一人民医院", "杭州市第一医院", "浙江省妇幼保健院", "浙江省中医院", "宁波市第一医院",
            "杭州市儿童医院", "温州市中心医院", "义乌市中心医院", "浙江省康复医院", "宁波市北仑区人民医院", "杭州市西湖区人民医院",
            "嘉兴市南湖社区卫生服务中心"};

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        ReservationActivity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class));
        final ListView list = (ListView) page.findViewById(R.id.XList_hospital);
        shows(list, PAGE1);
        // Keeps the current proxy port so the finally block can put it back for the rest of the
        // test.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // no server answers there
        try {
            // Reaching the end starts the request for page two; the wait ends once the loading
            // footer text leaves the list, which means the failed request has been handled.
            scrollToEnd(list);
            AppHost.waitUntil(() -> !AppHost.texts(list).contains("正在加载…"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // Jumping back to the top and moving the clock on makes the next scrollToEnd a new trip to
        // the end of the list.
        list.setSelection(0);
        AppHost.advance(20);
        scrollToEnd(list);
        // Twelve rows show that the page which failed was asked for again and added after page
        // one, not skipped.
        shows(list, ALL);
    }

    @Test
    public void listsFiltersPagesSearchesAndOpensAHospital() throws Exception {
        ReservationActivity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class));
        ListView list = (ListView) page.findViewById(R.id.XList_hospital);
        shows(list, PAGE1);
        scrollToEnd(list);
        // One scroll adds page two, giving the twelve rows of ALL.
        shows(list, ALL);
        // The next page is empty: the paging ends.
        scrollToEnd(list);
        // The footer text marks that no further page is coming.
        AppHost.waitUntil(() -> AppHost.texts(list).contains("没有更多啦"));

        page.findViewById(R.id.re_city).performClick();
        // Row 1 of the area list leaves only the three Hangzhou hospitals.
        pick((ListView) popup(R.id.city_group_mop), 1);
        shows(list, "杭州市第一医院", "杭州市儿童医院", "杭州市西湖区人民医院");
        page.findViewById(R.id.re_Filter).performClick();
        popup(R.id.sanjiyideng).performClick();
        popup(R.id.queding).performClick();
        // The level filter applies on top of the chosen area, so only one row is left.
        shows(list, "杭州市儿童医院");
        assertEquals("三乙", ((TextView) page.findViewById(R.id.text_filter_result)).getText().toString());
        page.findViewById(R.id.re_city).performClick();
        // Choosing row 0 of the other area list changes the area while the 三乙 filter stays in
        // force, giving two rows.
        pick((ListView) popup(R.id.city_group_dep), 0);
        shows(list, "杭州市儿童医院", "温州市中心医院");

        page.findViewById(R.id.re_Filter).performClick();
        popup(R.id.buxiantwo).performClick();
        popup(R.id.queding).performClick();
        // Clearing the level filter reloads from page one, so paging starts again and one scroll
        // gives all twelve rows.
        shows(list, PAGE1);
        scrollToEnd(list);
        shows(list, ALL);
        page.findViewById(R.id.re_composite).performClick();
        pick((ListView) popup(R.id.copposite_group), 1);
        // Sorting by 预约量 also reloads from page one; the server returns the same order here.
        assertEquals("预约量", ((TextView) page.findViewById(R.id.text_composite_result)).getText().toString());
        shows(list, PAGE1);
        scrollToEnd(list);
        shows(list, ALL);

        // Row 10 is the first hospital of page two, so the detail page gets that row's id, 1007,
        // and its name.
        AppHost.row(list, 10).findViewById(R.id.ll_hospital).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(HospitalDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1007", detail.getStringExtra("hospitalId"));
        assertEquals("杭州市西湖区人民医院", detail.getStringExtra("hospitalName"));

        page.findViewById(R.id.header_right_image).performClick();
        HospitalSearchActivity search = (HospitalSearchActivity) AppHost.startNext(page);
        EditText keyword = (EditText) search.findViewById(R.id.edit_text_keyword);
        ListView found = (ListView) search.findViewById(R.id.lv_hospital_search);
        keyword.setText("宁波");
        // The search list filters as the keyword changes; 宁波 matches two hospitals.
        shows(found, "宁波市第一医院", "宁波市北仑区人民医院");
        keyword.setText("北京");
        shows(found);
        // A keyword with no match empties the list and shows the no-data view, and the next match
        // hides it again.
        assertEquals(View.VISIBLE, search.findViewById(R.id.re_nodata).getVisibility());
        keyword.setText("儿童");
        shows(found, "杭州市儿童医院");
        assertEquals(View.GONE, search.findViewById(R.id.re_nodata).getVisibility());
        AppHost.row(found, 0).findViewById(R.id.ll_hospital).performClick();
        detail = shadowOf(search).getNextStartedActivity();
        assertEquals(HospitalDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("hospitalId"));
        assertEquals("杭州市儿童医院", detail.getStringExtra("hospitalName"));
    }
}
