/*
 * Checks the web screens: a news page loads the URL it is given, and its share panel closes after
 * each share target, the report button, a tap on its content and Back; pages opened from settings,
 * a doctor's detail and a disease home load what the server serves. loaded reads the WebView's
 * last loaded URL and fetches it again with UrlConnectionUtil to check the served text. share taps
 * the header's share text and returns the popup that opened.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The web pages: a news page with its share panel, and WebViewActivity's pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The URL the screen's WebView loaded, after checking that the server serves a page with that text. */
    private static String loaded(Activity page, String text) {
        // Every screen checked here uses the web_view_adv id for its WebView.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view_adv)).getLastLoadedUrl();
        // The page is fetched over HTTP again, so the server must be reachable; the URL is the
        // failure message.
        assertTrue(url, UrlConnectionUtil.performGetRequest(url).contains(text));
        return url;
    }

    private static PopupWindow share(Activity page) {
        assertEquals("分享", AppHost.texts(page.findViewById(R.id.header_right_text)).get(0));
        page.findViewById(R.id.header_right_text).performClick();
        // Moving the clock by zero runs work posted by the click, so the panel is showing before
        // it is read.
        AppHost.advance(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void newsPageSharesItsUrl() throws Exception {
        // The news page for id 5012, under the news base URL.
        String url = Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=5012";
        Activity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewsInfoDetailActivity.class)
                .putExtra("url", url).putExtra("title", "支气管哮喘的长期管理"));
        assertEquals(url, loaded(page, "支气管哮喘的长期管理"));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("支气管哮喘的长期管理"));

        int[] targets = {R.id.share_img_wechat, R.id.share_img_wechatmoments, R.id.share_img_qzone, R.id.share_img_sinaweibo};
        // The panel is opened afresh for each target, since each share closes it.
        for (int target : targets) {
            PopupWindow popup = share(page);
            popup.getContentView().findViewById(target).performClick();
            AppHost.advance(500);
            // Each of the four targets ends with the 分享成功 toast and a closed panel.
            assertEquals("分享成功", AppHost.toast());
            assertFalse(popup.isShowing());
        }

        PopupWindow popup = share(page);
        // Report closes the panel too; no toast is checked for it.
        popup.getContentView().findViewById(R.id.topic_btn_report).performClick();
        AppHost.advance(500);
        assertFalse(popup.isShowing());

        popup = share(page);
        View root = popup.getContentView();
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10) in the content view make a tap near its
        // top-left corner.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.advance(500);
        assertFalse(popup.isShowing());

        popup = share(page);
        // Back is sent to the popup's root view, where the popup receives key events.
        popup.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.advance(500);
        assertFalse(popup.isShowing());
        // Four ShareSDK log entries, one per share target; report, the tap and Back add none, and
        // each entry carries the page URL.
        assertEquals(4, ShadowLog.getLogsForTag("ShareSDK").size());
        for (ShadowLog.LogItem shared : ShadowLog.getLogsForTag("ShareSDK")) {
            assertTrue(shared.msg, shared.msg.contains(url));
        }
    }

    @Test
    public void webViewPagesLoadAndKeepLinksInside() throws Exception {
        SettingActivity settings = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.relative_personal_about).performClick();
        Activity about = AppHost.startNext(settings);
        loaded(about, "关于我们");
        WebView web = (WebView) about.findViewById(R.id.web_view_adv);
        // Returning false lets the WebView load a link itself, so links stay inside the app's
        // page.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.nethospital.example/app_client/orderRule.html"));

        Activity doctor = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DoctorDetialActivity.class)
                .putExtra("doctorId", "2001").putExtra("hospitalId", "1001"));
        doctor.findViewById(R.id.layout_doctor_detail_desc).performClick();
        // The doctor's description opens a page whose served text has 预约规则.
        loaded(AppHost.startNext(doctor), "预约规则");

        DiseaseHome disease = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DiseaseHome.class)
                .putExtra("diseaseId", "3001").putExtra("deptName", "高血压").putExtra("diseaseName", "高血压"));
        disease.findViewById(R.id.disease_desc).performClick();
        Activity diseasePage = AppHost.startNext(disease);
        // The disease page's server text has 心血管内科, and the screen's own texts include 高血压页.
        loaded(diseasePage, "心血管内科");
        assertTrue(AppHost.texts(diseasePage.getWindow().getDecorView()).contains("高血压页"));
    }
}
