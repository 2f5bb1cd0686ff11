/*
 * Tests the Me tab's list screens (bookings, favourite doctors, points) against data created
 * directly through the service calls. They check both the screen contents and the server state.
 * Account logs in a fresh user, and token() reads the current user's token again on every call, so
 * it follows any background re-login. Helpers find a tab's order list, favourite a doctor and
 * build touch gestures. The last test runs each of four screens twice: first it checks that a
 * session expired on the server is renewed silently, then that a failed renewal sends the user to
 * LoginActivity.
 */
package com.jalvimex.nethospital.ui.me;

import static com.jalvimex.nethospital.ui.me.Account.open;
import static com.jalvimex.nethospital.ui.me.Account.toast;
import static com.jalvimex.nethospital.ui.me.MeJobsTest.next;
import static com.jalvimex.nethospital.ui.me.MeJobsTest.tap;
import static com.jalvimex.nethospital.ui.me.MeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.HospitalService;
import com.jalvimex.nethospital.service.LoginService;
import com.jalvimex.nethospital.service.UserInfoService;
import com.jalvimex.nethospital.ui.DoctorDetialActivity;
import com.jalvimex.nethospital.ui.DoctorHome;
import com.jalvimex.nethospital.ui.MainActivity;
import com.jalvimex.nethospital.ui.MyHonorActivity;
import com.jalvimex.nethospital.ui.SettingActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.view.xlist.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** My bookings, favourites and points, and what each does when the login has expired. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    private static String token() {
        // Throws if no user is logged in, for example after the failed re-login in the last test.
        return HiApplcation.getInstance().getCurrentUser().getTOKEN();
    }

    private static ListView orders(Activity bookings, String tab) {
        // Each tab fragment, tagged "unused" or "used", holds its own lv_book_order list. The
        // fragment must already have its view, or getView() returns null and this throws.
        return (ListView) bookings.getFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.lv_book_order);
    }

    private static void collect(String doctorId) {
        // The other three fields are left empty; only the doctor ID and the token vary.
        HospitalService.doctorCollect(doctorId, "", "", "", token());
    }

    /** A finger on the screen at y: down, then moves, then up after holdMillis. */
    private static void touch(View view, float y, float moveTo, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        // x is fixed at 50; only y moves.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Moves happen only when moveTo > y, in 40-pixel steps. From y=10 to 400 there are ten
        // moves, at 50, 90, up to 410, and the finger lifts at 400: a pull-down. With moveTo below
        // y there are no moves at all, so the gesture is a hold in place.
        for (float at = y; at < moveTo; at += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, at + 40, 0));
        }
        // Advancing the clock while the finger is down lets a long hold, such as 800 ms, count as
        // a long press before the up arrives.
        AppHost.advance(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, Math.max(y, moveTo), 0));
        // Gives the list time to handle the release, for example to start a refresh.
        AppHost.advance(100);
    }

    @Test
    public void myBookings() throws Exception {
        Account.loggedIn(false);
        Account.book(token(), false);
        // Two bookings, ordinary then expert. The list later shows the expert one in row 0 and the
        // ordinary one in row 1.
        Account.book(token(), true);
        MainActivity main = MeJobsTest.meTab();
        tap(main, R.id.relative_personal_yuyue);
        ActivityController<BookManagerActivity> controller = Robolectric.buildActivity(BookManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BookManagerActivity bookings = controller.get();
        // Opening the screen shows a notice dialog, which must be dismissed before the list is
        // used.
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        ListView unused = orders(bookings, "unused");
        AppHost.waitUntil(() -> unused.getAdapter().getCount() == 2);
        List<String> rows = AppHost.rows(unused);
        assertTrue(rows.get(0), rows.get(0).startsWith("心血管内科 预约成功 王建华 浙江省第一人民医院"));
        assertTrue(rows.get(1), rows.get(1).startsWith("心血管内科 预约成功 普通号") && rows.get(1).endsWith("取消预约"));

        AppHost.row(unused, 1).findViewById(R.id.btn_cancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消普通号将会扣除您 2积分信誉", text(ask.getWindow().getDecorView(), R.id.tv_tips_1) + " " + text(ask.getWindow().getDecorView(), R.id.tv_tips_2));
        // iv_cancel closes the dialog without cancelling, so the ordinary order stays listed.
        ask.findViewById(R.id.iv_cancel).performClick();
        AppHost.row(unused, 0).findViewById(R.id.btn_cancel).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertEquals("取消专家号将会扣除您 3积分信誉", text(ask.getWindow().getDecorView(), R.id.tv_tips_1) + " " + text(ask.getWindow().getDecorView(), R.id.tv_tips_2));
        ask.findViewById(R.id.btn_ok).performClick();
        toast("成功取消该订单");
        assertEquals(1, unused.getAdapter().getCount());
        // The cancellation is checked on the server as well, through the first order
        // queryOrderList returns.
        assertEquals(3, RespUtil.getOrderList(UserInfoService.queryOrderList(token())).get(0).getDdzt());

        tap(bookings, R.id.tv_tab_used);
        ListView used = orders(bookings, "used");
        AppHost.waitUntil(() -> used.isShown() && !unused.isShown());
        // The cancelled expert order now appears under the used tab as returned (已退号).
        assertTrue(AppHost.rows(used).get(0), AppHost.rows(used).get(0).startsWith("心血管内科 已退号 王建华"));
        AppHost.row(used, 0).findViewById(R.id.btn_again).performClick();
        Intent again = shadowOf(bookings).getNextStartedActivity();
        assertEquals(DoctorDetialActivity.class.getName(), again.getComponent().getClassName());
        // The book-again button carries the doctor, clinic type and hospital that Account.book
        // used for the expert booking.
        assertEquals("2001 专家门诊 1001", again.getStringExtra("doctorId") + " " + again.getStringExtra("type") + " " + again.getStringExtra("hospitalId"));

        // Row 0 of the unused tab is now the remaining ordinary order, whose detail shows 普通号 in
        // place of a doctor's name.
        unused.performItemClick(AppHost.row(unused, 0), 0, 0);
        Activity detail = AppHost.startNext(bookings);
        assertTrue(detail instanceof BookOrderDetailActivity);
        assertEquals("普通号", text(detail, R.id.tv_doctor_name));

        // Recreated (e.g. turned), the screen keeps its tab and lists the orders again.
        bookings = controller.recreate().get();
        // recreate() returns a new activity, so the list is looked up again; the used tab must
        // still be the one showing.
        ListView usedAgain = orders(bookings, "used");
        AppHost.waitUntil(() -> usedAgain.isShown() && usedAgain.getAdapter().getCount() == 1);

        // 我的预约 on Home opens the same screen for a logged-in user.
        MainActivity home = AppHost.start(open(MainActivity.class));
        // next(home) returns the class name of the activity that the click started.
        home.findViewById(R.id.layout_my_record).performClick();
        assertEquals(BookManagerActivity.class.getName(), next(home));
    }

    @Test
    public void favourites() throws Exception {
        Account.loggedIn(false);
        for (int i = 1; i <= 12; i++) {
            // Doctor IDs 2001 to 2012: "20%02d" turns 1 into "2001" and 12 into "2012".
            collect(String.format("20%02d", i));
        }
        MainActivity main = MeJobsTest.meTab();
        tap(main, R.id.relative_personal_collect);
        CollectListActivity favourites = (CollectListActivity) AppHost.startNext(main);
        XListView list = (XListView) favourites.findViewById(R.id.lv_fav_doctor);
        // The first page holds 10 doctors; the 2 extra adapter entries are the XListView's header
        // and footer.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 2 + 10);
        assertTrue(AppHost.rows(list).get(0).contains("孙丽娟"));
        // Selecting near the end triggers loading the next page. The loop advances the clock until
        // all 12 doctors are listed and the footer reads "没有更多啦".
        list.setSelection(list.getCount() - 2);
        AppHost.waitUntil(() -> {
            AppHost.advance(50);
            return list.getAdapter().getCount() == 2 + 12 && text(list, R.id.xlistview_footer_text).equals("没有更多啦");
        });

        collect("2013");
        list.setSelection(0);
        AppHost.advance(100);
        // A pull-down from the top refreshes the list. The newest favourite, 2013 (马超), comes
        // first, and the list drops back to one page of 10.
        touch(list, 10, 400, 0);
        AppHost.waitUntil(() -> AppHost.rows(list).get(0).contains("马超"));
        assertEquals(2 + 10, list.getAdapter().getCount());

        // getChildAt takes a child index, so the adapter position is offset by the first visible
        // position. Position 1 is the first doctor, after the header.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 0);
        Intent doctor = shadowOf(favourites).getNextStartedActivity();
        assertEquals(DoctorHome.class.getName() + " 2013", doctor.getComponent().getClassName() + " " + doctor.getStringExtra("doctorId"));

        View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        // An 800 ms hold on position 2, with no movement, is a long press. It asks to remove the
        // favourite instead of opening the doctor.
        touch(list, row.getTop() + row.getHeight() / 2f, 0, 800);
        assertNull(shadowOf(favourites).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消本收藏？", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("成功取消该收藏");
        assertFalse(String.join("|", AppHost.rows(list)).contains("孙丽娟"));
        // One favourite gone from the first page of 10 leaves 9 rows plus header and footer.
        assertEquals(2 + 9, list.getAdapter().getCount());
    }

    @Test
    public void myPoints() throws Exception {
        Account.loggedIn(false);
        MainActivity main = MeJobsTest.meTab();
        tap(main, R.id.relative_personal_honor);
        MyHonorActivity points = (MyHonorActivity) AppHost.startNext(main);
        AppHost.waitUntil(() -> points.findViewById(R.id.layout_info_ll).isShown());
        // A new user starts with 100 points and an empty record list.
        assertEquals("100", text(points, R.id.tv_honor_point));
        assertTrue(points.findViewById(R.id.ll_empty).isShown());

        // 26 numbers booked and cancelled: 26 records, two pages of 25.
        for (int i = 0; i < 26; i++) {
            Account.book(token(), false);
            BookOrder order = RespUtil.getOrderList(UserInfoService.queryOrderList(token())).get(0);
            // Each pass cancels the first order queryOrderList returns, using its order ID, pickup
            // code and hospital.
            UserInfoService.cancelOrder(order.getDdid(), order.getQhmm(), order.getYyid(), token());
        }
        MyHonorActivity again = AppHost.start(open(MyHonorActivity.class));
        XListView list = (XListView) again.findViewById(R.id.listview);
        // The first page holds 25 records, plus header and footer.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 2 + 25);
        // 26 cancelled ordinary numbers at 2 points each take 100 down to 48, matching the
        // deduction shown in myBookings.
        assertEquals("48", text(again, R.id.tv_honor_point));
        assertFalse(again.findViewById(R.id.ll_empty).isShown());
        assertTrue(AppHost.rows(list).get(0), AppHost.rows(list).get(0).contains("取消普通号预约"));
        // At the bottom, page 2 brings the last record and page 3 none: the paging ends, the rows stay.
        list.setSelection(list.getCount() - 2);
        AppHost.waitUntil(() -> {
            AppHost.advance(50);
            return list.getAdapter().getCount() == 2 + 26 && text(list, R.id.xlistview_footer_text).equals("没有更多啦");
        });
        assertFalse(again.findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void anExpiredLoginLogsInAgainInTheBackground() throws Exception {
        // SettingActivity has no list of its own. For it, "loaded" means that tapping self-info
        // started PersonalInfoAddActivity.
        Class<?>[] screens = {BookManagerActivity.class, CollectListActivity.class, MyHonorActivity.class, SettingActivity.class};
        for (Class<?> screen : screens) {
            // Each screen gets a new user with exactly one booking and one favourite, which is
            // what loaded() counts.
            Account.loggedIn(false);
            Account.book(token(), false);
            collect("2001");
            String old = token();
            // Logging out on the server invalidates the token the app still holds, so the screen's
            // first request finds the login expired.
            LoginService.logout(old);
            ActivityController<? extends Activity> controller = show(screen);
            AppHost.waitUntil(loaded(controller.get()));
            // A new token shows that the screen logged in again in the background, without the
            // timeout toast.
            assertNotEquals(old, token());
            assertNotEquals("登录超时，请重新登录", AppHost.toast());
            // The first instance is torn down before the second visit starts its own.
            controller.pause().stop().destroy();

            // The password changed elsewhere, then the session expired: the background login fails.
            UserInfoService.modifyPwd(token(), MD5Support.MD5(Account.PWD), MD5Support.md5("other1"));
            // With the password changed, the background login that follows this logout cannot
            // succeed.
            LoginService.logout(token());
            Activity shown = show(screen).get();
            AppHost.waitUntil(shown::isFinishing);
            toast("登录超时，请重新登录");
            assertEquals(LoginActivity.class.getName(), next(shown));
            // A failed re-login clears the current user as well as opening LoginActivity.
            assertNull(HiApplcation.getInstance().getCurrentUser());
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> show(Class<?> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
        // The settings screen sends its request only when self-info is tapped, so the tap is part
        // of showing it.
        if (controller.get() instanceof SettingActivity) {
            tap(controller.get(), R.id.relative_personal_selfinfo);
        }
        return controller;
    }

    private static Callable<Boolean> loaded(Activity shown) {
        if (shown instanceof BookManagerActivity) {
            // Conditions match the single booking or favourite set up in the last test; 2 + 1
            // counts the header and footer around one doctor.
            return () -> orders(shown, "unused").getAdapter().getCount() == 1;
        } else if (shown instanceof CollectListActivity) {
            return () -> ((ListView) shown.findViewById(R.id.lv_fav_doctor)).getAdapter().getCount() == 2 + 1;
        } else if (shown instanceof MyHonorActivity) {
            return () -> shown.findViewById(R.id.layout_info_ll).isShown();
        }
        // peek leaves the intent unconsumed, so the screen can still be followed from it
        // afterwards.
        return () -> shadowOf(shown).peekNextStartedActivity() != null
                && PersonalInfoAddActivity.class.getName().equals(shadowOf(shown).peekNextStartedActivity().getComponent().getClassName());
    }
}
