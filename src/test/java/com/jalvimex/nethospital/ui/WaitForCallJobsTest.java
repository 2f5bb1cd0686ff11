/*
 * Tests 排队叫号: WaitForCallActivity's hospitals grouped by area, one hospital's queue in
 * WaitForCallHome with its ordinary and expert tabs and pull-to-refresh, and
 * WaitForCallHomeSearch's department filter. queue starts WaitForCallHome through
 * AppHost.startWithPull with the hospital id, name and hasExpert extras, then waits for the first
 * rows. rows drops the leading number of each row, so comparisons use only the department and
 * doctor.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 排队叫号 from Home: the hospital picker, one hospital's queue with its tabs, and the queue's search. */
@RunWith(RobolectricTestRunner.class)
public class WaitForCallJobsTest {

    static WaitForCallHome queue(String id, String name, String hasExpert) throws Exception {
        final WaitForCallHome home = AppHost.startWithPull(new Intent(RuntimeEnvironment.getApplication(),
                WaitForCallHome.class).putExtra("hospitalId", id).putExtra("hospitalName", name)
                .putExtra("hasExpert", hasExpert), R.id.ptrCustomFrameLayout_office);
        // The queue comes from the server after start, so the list is empty until the wait ends.
        AppHost.waitUntil(() -> list(home).getAdapter().getCount() > 0);
        return home;
    }

    static ListView list(WaitForCallHome home) {
        return (ListView) home.findViewById(R.id.waitforcallListview);
    }

    /** Each row's department and doctor, the number aside (it moves on with time). */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        for (String row : AppHost.rows(list)) {
            // Each row must be digits, a space and then text; the row itself is the failure
            // message.
            assertTrue(row, row.matches("\\d+ .+"));
            // Keeps everything after the first space: "12 心血管内科 王建华" becomes "心血管内科 王建华".
            out.add(row.substring(row.indexOf(' ') + 1));
        }
        return out;
    }

    @Test
    public void hospitalsByAreaWithProvincialFirstOpenTheirQueue() throws Exception {
        MainActivity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.layout_paidui).performClick();
        WaitForCallActivity picker = (WaitForCallActivity) AppHost.startNext(main);
        final ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.lv_hospital);
        AppHost.waitUntil(() -> list.getExpandableListAdapter() != null);
        // Group names and their hospitals alternate in the rows, 省直 first, so every group is
        // expanded.
        assertEquals(Arrays.asList("省直", "浙江省第一人民医院", "浙江省妇幼保健院", "杭州", "杭州市第一医院", "宁波", "宁波市第一医院",
                "温州", "温州市中心医院"), AppHost.rows(list));
        // The ScrollView shows the list at the height of all its rows.
        AppHost.advance(100);
        // Nine children are four groups plus five hospitals, so every row has been laid out.
        assertEquals(9, list.getChildCount());
        // Row 1 is the first hospital under 省直, and its queue gets hasExpert "1".
        AppHost.row(list, 1).performClick();
        Intent queue = shadowOf(picker).getNextStartedActivity();
        assertEquals(WaitForCallHome.class.getName(), queue.getComponent().getClassName());
        assertEquals(Arrays.asList("1001", "浙江省第一人民医院", "1"), Arrays.asList(queue.getStringExtra("hospitalId"),
                queue.getStringExtra("hospitalName"), queue.getStringExtra("hasExpert")));
    }

    @Test
    public void queueShowsOrdinaryAndExpertTabsRefreshesAndOpensItsSearch() throws Exception {
        final WaitForCallHome home = queue("1001", "浙江省第一人民医院", "1");
        // With hasExpert "1" the ordinary/expert switch is shown; the last step shows it hidden
        // for "0".
        assertEquals(View.VISIBLE, home.findViewById(R.id.type).getVisibility());
        assertTrue(AppHost.texts(home.findViewById(R.id.common_actionbar)).contains("浙江省第一人民医院"));
        final ListView list = list(home);
        assertEquals(Arrays.asList("心血管内科", "消化内科", "呼吸内科"), rows(list));

        home.findViewById(R.id.expert).performClick();
        // Switching tab empties the list at once, before the expert rows arrive.
        assertEquals(0, list.getAdapter().getCount());
        AppHost.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("心血管内科 王建华", "消化内科 李秀英", "呼吸内科 张伟"), rows(list));
        home.findViewById(R.id.ordinary).performClick();
        AppHost.waitUntil(() -> rows(list).equals(Arrays.asList("心血管内科", "消化内科", "呼吸内科")));

        // The first item object is kept so the refresh can be told apart by identity, not by equal
        // content.
        final Object shown = list.getAdapter().getItem(0);
        AppHost.pull(home.findViewById(R.id.ptrCustomFrameLayout_office));
        // A new first item object shows the pull reloaded the data rather than keeping the old
        // list.
        AppHost.waitUntil(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != shown);
        assertNotSame(shown, list.getAdapter().getItem(0));

        home.findViewById(R.id.header_right_image).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(WaitForCallHomeSearch.class.getName(), search.getComponent().getClassName());
        // The search screen gets the current queue as a serializable extra, three entries here.
        assertEquals(3, ((List<?>) search.getSerializableExtra("waitforcallQListInfos")).size());

        assertEquals(View.GONE, queue("1005", "杭州市第一医院", "0").findViewById(R.id.type).getVisibility());
    }

    @Test
    public void queueSearchFiltersByDepartmentAndCancelCloses() throws Exception {
        WaitForCallHome home = queue("1001", "浙江省第一人民医院", "1");
        home.findViewById(R.id.header_right_image).performClick();
        WaitForCallHomeSearch search = (WaitForCallHomeSearch) AppHost.startNext(home);
        final ListView list = (ListView) search.findViewById(R.id.list_jiaohao);
        assertEquals(Arrays.asList("心血管内科", "消化内科", "呼吸内科"), rows(list));
        EditText keyword = (EditText) search.findViewById(R.id.edit_text_keyword);
        keyword.setText("消化");
        // Filtering works on the list passed in; 消化 keeps one department.
        AppHost.waitUntil(() -> rows(list).equals(Arrays.asList("消化内科")));
        keyword.setText("");
        // Empty text brings back all three rows.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 3);
        search.findViewById(R.id.text_cancel).performClick();
        assertTrue(search.isFinishing());
    }
}
