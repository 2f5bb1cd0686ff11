/*
 * Tests the doctor list on MainActivity's hospital tab: the city, department, filter and sort
 * popups, paging on scroll, a page that fails and is asked for again, and DoctorItemAdapter
 * reusing a row. names, shows, popup, pick and scrollToEnd are static and are shared with the
 * other UI tests. shows polls until the list matches and, on timeout, fails with an equality
 * assertion that reports both lists. PAGE1 is the default first page of ten names and ALL is that
 * page followed by the four rows of page two. A chosen city or department stays in force until the
 * tab is tapped again, which brings back PAGE1, so the order of steps matters.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.HospitalInfoDoctorList;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.ui.adapter.DoctorItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Hospital tab (选择服务专家): the expert list, its four popups, paging and a row. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTabTest {

    /**
     * A row whose text is "A B C" gives "A"; a row with no space is kept whole.
     */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        for (String row : AppHost.rows(list)) {
            out.add(row.split(" ")[0]);
        }
        return out;
    }

    /** Waits until the list shows these rows; a full page may already have the next one below it. */
    static void shows(final ListView list, String... names) throws Exception {
        final List<String> want = Arrays.asList(names);
        try {
            // A ten-name expectation also passes when more than ten rows are shown and the first
            // ten match, since a full page may already have loaded the next one; shorter
            // expectations need an exact match.
            AppHost.waitUntil(() -> names(list).equals(want)
                    || want.size() == 10 && names(list).size() > 10 && names(list).subList(0, 10).equals(want));
        } catch (AssertionError e) {
            // The AssertionError from the wait is replaced by an equality check, so the failure
            // message shows expected and actual names.
            assertEquals(want, names(list));
        }
    }

    static View popup(int id) {
        // Reads from the latest popup window shown, so the popup's button must be clicked first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static void pick(ListView list, int position) {
        // Uses the row's position as both the position and the id.
        list.performItemClick(AppHost.row(list, position), position, position);
    }

    /** A finger flicking the list up until its last row shows. */
    static void scrollToEnd(ListView list) {
        // Scrolls half a list height per step until the last row is visible; getCount is read
        // again on each step as pages load, and it also bounds the number of steps.
        for (int i = 0; i < list.getCount() && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            // Advancing after each scroll lets the list lay out and react to the new position
            // before the next check.
            AppHost.advance(20);
        }
    }

    static final String[] PAGE1 = {"王建华", "刘芳", "孙丽娟", "杨明", "李秀英", "周强", "赵磊", "吴敏", "张伟", "朱琳"};
    static final String[] ALL = {"王建华", "刘芳", "孙丽娟", "杨明", "李秀英", "周强", "赵磊", "吴敏", "张伟", "朱琳", "黄丽", "徐刚", "陈静", "马超"};

    @Test
    public void filtersSortsPagesAndOpensADoctor() throws Exception {
        MainActivity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_btn_hospital).performClick();
        ListView list = (ListView) main.findViewById(R.id.XList_hospital);
        shows(list, PAGE1);

        main.findViewById(R.id.re_city).performClick();
        // City row 1 (杭州) narrows the list to four doctors and updates the city label.
        pick((ListView) popup(R.id.city_group_mop), 1);
        shows(list, "杨明", "赵磊", "朱琳", "黄丽");
        assertEquals("杭州", ((TextView) main.findViewById(R.id.text_city_name)).getText().toString());

        main.findViewById(R.id.re_department).performClick();
        final ListView categories = (ListView) popup(R.id.city_group_dep);
        // The categories load asynchronously, so the test waits for all six before clicking row 1.
        AppHost.waitUntil(() -> categories.getAdapter().getCount() == 6);
        AppHost.row(categories, 1).performClick();
        // The category alone already filters the list, before any sub-department is picked.
        shows(list, "赵磊");
        ListView subs = (ListView) popup(R.id.city_group_mop);
        assertEquals(Arrays.asList("普外科", "骨科"), AppHost.rows(subs));
        pick(subs, 1);
        assertEquals("骨科", ((TextView) main.findViewById(R.id.text_department_name)).getText().toString());

        main.findViewById(R.id.re_city).performClick();
        // This time row 0 of the popup's city_group_dep list sets 全省; the department filter kept
        // from above leaves two doctors.
        pick((ListView) popup(R.id.city_group_dep), 0);
        shows(list, "赵磊", "马超");
        assertEquals("全省", ((TextView) main.findViewById(R.id.text_city_name)).getText().toString());

        // Tapping the tab again reloads it without the city and department filters, back to PAGE1.
        main.findViewById(R.id.main_tab_btn_hospital).performClick();
        shows(list, PAGE1);
        main.findViewById(R.id.re_Filter).performClick();
        popup(R.id.buxianone).performClick();
        popup(R.id.sanjijiadeng).performClick();
        popup(R.id.queding).performClick();
        // The confirmed filter leaves four doctors from page one.
        shows(list, "王建华", "刘芳", "孙丽娟", "周强");

        main.findViewById(R.id.main_tab_btn_hospital).performClick();
        shows(list, PAGE1);
        scrollToEnd(list);
        // Scrolling to the end loads page two, giving the 14 names of ALL.
        shows(list, ALL);

        // Each reload of page one (a new sort, the tab again) starts the paging again.
        main.findViewById(R.id.re_composite).performClick();
        // Sort row 1 (预约量) reorders page one, and paging from there keeps the new order for page
        // two.
        pick((ListView) popup(R.id.copposite_group), 1);
        assertEquals("预约量", ((TextView) main.findViewById(R.id.text_composite_result)).getText().toString());
        shows(list, "刘芳", "王建华", "杨明", "孙丽娟", "李秀英", "周强", "赵磊", "张伟", "黄丽", "吴敏");
        scrollToEnd(list);
        shows(list, "刘芳", "王建华", "杨明", "孙丽娟", "李秀英", "周强", "赵磊", "张伟", "黄丽", "吴敏", "朱琳", "徐刚", "陈静", "马超");
        main.findViewById(R.id.main_tab_btn_hospital).performClick();
        // After a sorted list was paged, the tab starts again from the default page one.
        shows(list, PAGE1);
        scrollToEnd(list);
        shows(list, ALL);
        // The next page is empty: the paging ends.
        scrollToEnd(list);
        // The third page is empty, so the list footer shows the end-of-list text.
        AppHost.waitUntil(() -> AppHost.texts(list).contains("没有更多啦"));

        // Row 11 must open DoctorHome with doctorId 2011.
        AppHost.row(list, 11).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorHome.class.getName(), next.getComponent().getClassName());
        assertEquals("2011", next.getStringExtra("doctorId"));
    }

    @Test
    public void aReusedRowShowsNoScoreForADoctorWithoutOne() {
        Gson gson = new Gson();
        DoctorItemAdapter rows = new DoctorItemAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                gson.fromJson("{\"doctorName\": \"王建华\", \"score\": \"98\"}", HospitalInfoDoctorList.class),
                gson.fromJson("{\"doctorName\": \"新医生\"}", HospitalInfoDoctorList.class)));
        // The row built for item 0 (score 98) is passed as convertView for item 1, which has no
        // score; its grade text must be empty rather than the reused 98.
        View row = rows.getView(1, rows.getView(0, null, null), null);
        assertEquals("", ((TextView) row.findViewById(R.id.text_grade)).getText().toString());
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() throws Exception {
        MainActivity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_btn_hospital).performClick();
        ListView list = (ListView) main.findViewById(R.id.XList_hospital);
        shows(list, PAGE1);
        // The base URL is a mutable static; it is saved here and restored in finally even if the
        // wait fails, so later tests reach the working server.
        String server = Constants.PRODUCT_BASE_URL;
        // The server has no such path: every request fails, as when the connection drops.
        Constants.PRODUCT_BASE_URL = server + "/down";
        try {
            scrollToEnd(list);
            // Both the toast and the hidden footer spinner are required, so the failed page
            // request has fully ended.
            AppHost.waitUntil(() -> "网络连接失败".equals(AppHost.toast())
                    && list.findViewById(R.id.xlistview_footer_progress).getVisibility() == View.GONE);
        } finally {
            Constants.PRODUCT_BASE_URL = server;
        }
        // With the URL restored, scrolling again asks for page two again and the list completes.
        scrollToEnd(list);
        shows(list, ALL);
    }
}
