package com.jalvimex.nethospital.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

/** The News tab: the first page on first show, the next pages by cursor, the row layouts, a row's page. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private MainActivity main;

    private ListView newsTab() throws Exception {
        main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_btn_news).performClick();
        AppHost.advance(0);
        return (ListView) main.findViewById(R.id.mListview);
    }

    /** A finger drag over the list from fromY to toY (fractions of its height), slow enough not to fling. */
    private static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, h = list.getHeight();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, h * (fromY + (toY - fromY) * i / 10), 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, h * toY, 0));
        AppHost.advance(0);
    }

    @Test
    public void pagesByCursorToTheEnd() throws Exception {
        final ListView list = newsTab();
        AppHost.waitUntil(() -> AppHost.rows(list).size() >= 6);
        List<String> rows = AppHost.rows(list);
        assertTrue(rows.get(0).startsWith("医院门诊时间调整通知"));
        // The refresh header closes once the page has come: it takes no height above the first row.
        AppHost.advance(100);
        assertEquals(0, list.getChildAt(0).getHeight());
        // Type 1 is text only, type 2 one picture, type 3 three pictures.
        assertNull(AppHost.row(list, 0).findViewById(R.id.img_one));
        assertNull(AppHost.row(list, 1).findViewById(R.id.img_two));
        assertNotNull(AppHost.row(list, 1).findViewById(R.id.img_one));
        assertNotNull(AppHost.row(list, 2).findViewById(R.id.img_three));

        // Each drag up scrolls on; near the end the next page loads, from the last page's cursor.
        AppHost.waitUntil(() -> {
            drag(list, 0.9f, 0.1f);
            return list.getLastVisiblePosition() == list.getCount() - 1 && AppHost.rows(list).size() == 14;
        });
        rows = AppHost.rows(list);
        assertEquals(14, new HashSet<>(rows).size());
        assertTrue(rows.get(6).startsWith("中老年人如何预防骨质疏松"));
        assertTrue(AppHost.texts(list).contains("没有更多啦"));
        assertEquals("没有更多啦", AppHost.toast());

        AppHost.row(list, 2).findViewById(R.id.tv_title).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=5012", detail.getStringExtra("url"));
        assertEquals("支气管哮喘的长期管理", detail.getStringExtra("title"));
    }

    @Test
    public void anOfflineRefreshStopsAndAPullLoadsLater() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final ListView list = newsTab();
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_header_progress).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        drag(list, 0.3f, 0.9f);
        AppHost.waitUntil(() -> AppHost.rows(list).size() >= 6);
        // Offline at the bottom: no page is asked for, and the footer stops loading.
        AppHost.waitUntil(() -> AppHost.rows(list).size() == 12);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.waitUntil(() -> {
            drag(list, 0.9f, 0.1f);
            return list.getLastVisiblePosition() >= list.getCount() - 2;
        });
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_progress).getVisibility());
    }
}
