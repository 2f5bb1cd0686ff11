/*
 * Tests the Home tab against the server's home data: the department and disease grids, the news
 * list, the carousel and the notice, where each tap leads, and My bookings, which asks for a login
 * first. home starts MainActivity, keeps it in main and waits until the departments grid has rows,
 * so tap and tapItem work only after it. Both click and return the Intent MainActivity started,
 * and opened turns an Intent into one line of its class name and chosen extras. register creates
 * an account through LoginService so the login test has credentials.
 */
package com.jalvimex.nethospital.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.vo.HomedataVo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;
import com.jalvimex.nethospital.service.LoginService;
import com.jalvimex.nethospital.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home tab: what it shows from the server and where each of its taps leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Replaced on each home call; tap and tapItem always act on the latest screen.
     */
    private MainActivity main;

    private MainActivity home() throws Exception {
        main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final GridView departments = (GridView) main.findViewById(R.id.departments);
        AppHost.waitUntil(() -> departments.getCount() > 0);
        return main;
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // Runs work posted by the click before the started Intent is read; tapItem reads it
        // straight away.
        AppHost.advance(0);
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tapItem(int id, int position) {
        GridView grid = (GridView) main.findViewById(id);
        grid.performItemClick(AppHost.row(grid, position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String opened(Intent intent, String... keys) {
        // Keeps the text after the last dot: ".ui.MainActivity" becomes "MainActivity".
        StringBuilder sb = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String key : keys) {
            // A missing extra prints as key=null, which one test strips out.
            sb.append(' ').append(key).append('=').append(intent.getStringExtra(key));
        }
        return sb.toString();
    }

    @Test
    public void showsTheServersHomePage() throws Exception {
        home();
        assertEquals(Arrays.asList("心血管内科", "消化内科", "呼吸内科", "普外科", "骨科", "妇科", "小儿内科", "眼科"),
                AppHost.rows((GridView) main.findViewById(R.id.departments)));
        assertEquals(Arrays.asList("高血压", "冠心病", "慢性胃炎", "支气管哮喘", "子宫肌瘤", "小儿肺炎", "骨质疏松", "近视"),
                AppHost.rows((GridView) main.findViewById(R.id.diseaseList)));
        List<String> news = AppHost.rows((ListView) main.findViewById(R.id.lv_news));
        assertEquals(5, news.size());
        // The first row holds more than the title, so only its start is compared.
        assertTrue(news.get(0).startsWith("医院门诊时间调整通知"));
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.cycleView)).getChildAt(0);
        assertEquals(4, carousel.getAdapter().getCount());

        View notice = main.findViewById(R.id.noticeLists);
        assertEquals("预约成功后请凭取号密码按时取号，逾期未取号将扣除信誉积分。",
                ((TextView) main.findViewById(R.id.text_notice)).getText().toString());
        assertTrue(notice.isShown());
        notice.performClick();
        // Tapping the notice hides it, and a new MainActivity keeps it hidden, so the dismissal
        // outlasts the screen.
        assertEquals(View.GONE, notice.getVisibility());
        home();
        assertEquals(View.GONE, main.findViewById(R.id.noticeLists).getVisibility());

        // A reply without its lists, or without data, leaves the page as it was.
        HomeFragment fragment = (HomeFragment) main.getFragmentManager().findFragmentByTag("home");
        // Calls the reply handler directly with an empty reply and with null; the grid keeps its
        // eight departments.
        fragment.OnNetOperateSuccess(HomeFragment.DEPARTMENT_DATA, new HomedataVo());
        fragment.OnNetOperateSuccess(HomeFragment.DEPARTMENT_DATA, null);
        assertEquals(8, AppHost.rows((GridView) main.findViewById(R.id.departments)).size());
    }

    @Test
    public void tapsOpenTheirPages() throws Exception {
        home();
        View carousel = main.findViewById(R.id.cycleView);
        String[] opens = {
                "NewsInfoDetailActivity url=" + Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=5010 title=健康资讯",
                "HospitalHome hospitalId=1001", "DiseaseHome diseaseId=3001 deptName=高血压 diseaseName=高血压",
                "DoctorHome doctorId=2004"};
        // Each carousel item is found by a content description equal to its type, in the same
        // order as opens.
        String[] types = {"h5", "hospital", "disease", "doctor"};
        for (int i = 0; i < 4; i++) {
            ArrayList<View> found = new ArrayList<>();
            carousel.findViewsWithText(found, types[i], View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
            // opened asks for every key, then the regex removes each key=null pair, so
            // "HospitalHome hospitalId=1001" keeps only the extra that was set.
            assertEquals(opens[i], opened(shadowOf(main).getNextStartedActivity(), "url", "title", "hospitalId",
                    "diseaseId", "deptName", "diseaseName", "doctorId").replaceAll(" \\w+=null", ""));
            AppHost.advance(3000);
        }
        // Department cell 1 opens 消化内科 with id 102.
        assertEquals("DepartmentHome deptId=102 deptName=消化内科", opened(tapItem(R.id.departments, 1), "deptId", "deptName"));
        // Disease cell 2 sends the disease name as deptName too.
        assertEquals("DiseaseHome diseaseId=3003 deptName=慢性胃炎 diseaseName=慢性胃炎",
                opened(tapItem(R.id.diseaseList, 2), "diseaseId", "deptName", "diseaseName"));
        AppHost.row((ListView) main.findViewById(R.id.lv_news), 0).performClick();
        // The first news row opens the page with id 5014 and its title.
        assertEquals("NewsInfoDetailActivity url=" + Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=5014 title=医院门诊时间调整通知",
                opened(shadowOf(main).getNextStartedActivity(), "url", "title"));
        assertEquals("SearchActivity", opened(tap(R.id.layout_search)));
        assertEquals("ReservationActivity", opened(tap(R.id.layout_fast_yy)));
        assertEquals("WaitForCallActivity", opened(tap(R.id.layout_paidui)));

        Activity pregnant = AppHost.start(tap(R.id.yunma));
        // The 孕妈 screen's WebView URL is fetched again to check that the served page has 孕妈专区.
        String page = shadowOf((WebView) pregnant.findViewById(R.id.web_view_adv)).getLastLoadedUrl();
        assertTrue(AppHost.texts(pregnant.getWindow().getDecorView()).contains("孕妈"));
        assertTrue(UrlConnectionUtil.performGetRequest(page).contains("孕妈专区"));

        tap(R.id.layout_news_more_ll);
        // More news starts nothing; it switches MainActivity to the news tab and shows its list.
        assertTrue(main.findViewById(R.id.main_tab_btn_news).isSelected() && main.findViewById(R.id.mListview).isShown());
    }

    @Test
    public void myBookingsAfterLogin() throws Exception {
        // The account must exist before login, so it is registered first.
        String cnid = register();
        home();
        Intent login = tap(R.id.layout_my_record);
        // Without a login, My bookings opens the login screen with source home_my_record.
        assertEquals("LoginActivity source=home_my_record", opened(login, "source"));
        Activity screen = AppHost.start(login);
        ((EditText) screen.findViewById(R.id.login_et_cnid)).setText(cnid);
        ((EditText) screen.findViewById(R.id.login_et_password)).setText("pass123");
        screen.findViewById(R.id.login_btn_login).performClick();
        // After login the screen finishes, and MainActivity goes on to the bookings screen.
        AppHost.waitUntil(screen::isFinishing);
        assertEquals("BookManagerActivity", opened(shadowOf(main).getNextStartedActivity()));

        home();
        // With the login kept, My bookings opens the bookings screen directly.
        assertEquals("BookManagerActivity", opened(tap(R.id.layout_my_record)));
    }

    /** A user registered on the server as the app's register screens do it; returns the ID number. */
    private static String register() throws Exception {
        // The loop below reads seventeen digits, so body must have at least that many.
        String body = StandIn.digits("33010619900307", 3), phone = StandIn.digits("139", 8);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each digit is multiplied by the weight at its position and the products are summed.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // The sum mod 11 picks the last character from the table: a remainder of 0 gives '1', 2
        // gives 'X'.
        String cnid = body + "10X98765432".charAt(sum % 11);
        // One token is fetched and used for both the code request and the registration.
        String token = RespUtil.getToken(LoginService.getToken());
        LoginService.getAuthCode(phone, token);
        // The password sent is the MD5 of pass123, the same text the login test types.
        LoginService.doRegister(phone, StandIn.base64(cnid), MD5Support.MD5("pass123"), "测试", StandIn.code("SMS", phone), token, null, null);
        return cnid;
    }
}
