/*
 * Robolectric tests that drive the Me tab and the Settings screens through clicks and typed text,
 * then check views, toasts, started activities and the signed-in user. Each test first sets up an
 * account with Account.loggedIn. It then opens a screen either with AppHost.start or by tapping a
 * row and following the launched intent with AppHost.startNext. The static helpers read text by
 * view id, click after clearing Robolectric's toast record, and return the class name of the next
 * started activity. Later assertions read state, such as saved personal info or a cleared user,
 * that an earlier save, password change or logout left behind, so the steps only work in their
 * written order.
 */
package com.jalvimex.nethospital.ui.me;

import static com.jalvimex.nethospital.ui.me.Account.open;
import static com.jalvimex.nethospital.ui.me.Account.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.ui.MainActivity;
import com.jalvimex.nethospital.ui.MyHonorActivity;
import com.jalvimex.nethospital.ui.SettingActivity;
import com.jalvimex.nethospital.ui.WebViewActivity;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and Settings with its screens: personal info, password, about, cache, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Works on any view tree, such as a popup's content; the id must name a TextView or a subclass
     * like EditText, or the cast throws, and an id not in the tree gives a NullPointerException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tap(Activity a, int id) {
        // Clears Robolectric's recorded toasts before clicking, so a toast checked after this tap
        // cannot be one left from an earlier step.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so
        // repeated calls walk through launches in order; with nothing started it returns null and
        // this line throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static MainActivity meTab() throws Exception {
        MainActivity main = AppHost.start(open(MainActivity.class));
        main.findViewById(R.id.main_tab_btn_me).performClick();
        // Returns only once the user-name view is shown, so callers can read the name straight
        // away.
        AppHost.waitUntil(() -> main.findViewById(R.id.personal_user_name).isShown());
        return main;
    }

    private static PersonalInfoAddActivity personalInfo(SettingActivity settings) throws Exception {
        tap(settings, R.id.relative_personal_selfinfo);
        // Polls until Settings has queued a launch; peek, unlike getNextStartedActivity, leaves
        // the intent queued for AppHost.startNext to take.
        AppHost.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return (PersonalInfoAddActivity) AppHost.startNext(settings);
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception {
        String id = Account.loggedIn(true);
        MainActivity main = meTab();
        // The shown name is 测试 followed by the account id from index 14 onward; for an
        // 18-character id that is its last four characters.
        assertEquals("测试" + id.substring(14), text(main, R.id.personal_user_name));
        ImageView avatar = (ImageView) main.findViewById(R.id.personal_user_header);
        assertEquals(R.mipmap.female, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        int[] rows = {R.id.relative_personal_yuyue, R.id.relative_personal_collect, R.id.relative_personal_honor, R.id.relative_personal_setting};
        Class<?>[] screens = {BookManagerActivity.class, CollectListActivity.class, MyHonorActivity.class, SettingActivity.class};
        // rows and screens pair by index: tapping rows[i] must launch screens[i], and next
        // consumes each intent, so every pass reads its own launch.
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void settingsEditThePersonalInfo() throws Exception {
        String id = Account.loggedIn(false);
        SettingActivity settings = AppHost.start(open(SettingActivity.class));
        // The id is shown masked: its first six characters, eight asterisks, then the rest from
        // index 14, so an 18-character id keeps only its last four.
        assertEquals(id.substring(0, 6) + "********" + id.substring(14), text(settings, R.id.et_selfinfo));
        assertEquals("当前版本   2.0.6", text(settings, R.id.text_versioncode));

        PersonalInfoAddActivity info = personalInfo(settings);
        assertEquals(id, text(info, R.id.personal_user_cardId));
        // The card-type row stays hidden until the add image is tapped; the popup opened by the
        // type row then closes once 市民卡 is picked, and that text fills the type field.
        assertFalse(info.findViewById(R.id.layout_personal_ybklx).isShown());
        tap(info, R.id.personal_user_ybk_add_img);
        tap(info, R.id.layout_personal_ybklx);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.btn_select_shimk).performClick();
        assertFalse(types.isShowing());
        assertEquals("市民卡", text(info, R.id.personal_user_ybklx));
        ((EditText) info.findViewById(R.id.personal_user_ybkkh)).setText("A123456");
        ((EditText) info.findViewById(R.id.personal_user_address)).setText("健康路2号");
        ((EditText) info.findViewById(R.id.personal_user_name)).setText("新名字");
        String phone = StandIn.digits("137", 8);
        ((EditText) info.findViewById(R.id.personal_user_phone)).setText(phone);
        tap(info, R.id.personal_get_authcode);
        toast("短信发送成功");
        ((EditText) info.findViewById(R.id.personal_phone_authcode)).setText("000000");
        // A wrong code is tried first, so the failed save is seen before the successful one; the
        // failed save leaves the screen open, which is why the same typed info can be saved again.
        tap(info, R.id.personal_save);
        toast("操作失败");
        ((EditText) info.findViewById(R.id.personal_phone_authcode)).setText(StandIn.code("SMS", phone));
        tap(info, R.id.personal_save);
        toast("操作成功");
        assertTrue(info.isFinishing());

        info = personalInfo(settings);
        // Reopening reads the saved values back, joined by single spaces in the order name, phone,
        // address, card type, card number.
        assertEquals("新名字 " + phone + " 健康路2号 市民卡 A123456", text(info, R.id.personal_user_name) + " " + text(info, R.id.personal_user_phone)
                + " " + text(info, R.id.personal_user_address) + " " + text(info, R.id.personal_user_ybklx) + " " + text(info, R.id.personal_user_ybkkh));
        // The reduce image drops the card; after saving and reopening, the add image is shown
        // again and the card-number row stays hidden.
        tap(info, R.id.personal_user_ybk_reduce_img);
        assertFalse(info.findViewById(R.id.layout_personal_ybkkh).isShown());
        tap(info, R.id.personal_save);
        toast("操作成功");
        info = personalInfo(settings);
        assertTrue(info.findViewById(R.id.personal_user_ybk_add_img).isShown());
        assertFalse(info.findViewById(R.id.layout_personal_ybkkh).isShown());

        // A number booked and not yet fetched blocks a change of name.
        Account.book(HiApplcation.getInstance().getCurrentUser().getTOKEN(), false);
        ((EditText) info.findViewById(R.id.personal_user_name)).setText("再改名");
        tap(info, R.id.personal_save);
        toast("操作失败，有预约未取号,请就诊后再修改");
    }

    @Test
    public void settingsChangeThePassword() throws Exception {
        String id = Account.loggedIn(false);
        SettingActivity settings = AppHost.start(open(SettingActivity.class));
        tap(settings, R.id.relative_personal_changepassword);
        Activity modify = AppHost.startNext(settings);
        // The wrong original password comes first: it fails and leaves the screen open, while the
        // right one ends the screen and signs the user out, so the loop must run in this order.
        for (String origin : new String[]{"wrong1", Account.PWD}) {
            ((EditText) modify.findViewById(R.id.userinfo_origin_pwd)).setText(origin);
            ((EditText) modify.findViewById(R.id.userinfo_et_password1)).setText("newpass2");
            ((EditText) modify.findViewById(R.id.userinfo_et_password2)).setText("newpass2");
            tap(modify, R.id.userinfo_btn_next);
            toast(origin.equals(Account.PWD) ? "修改成功,请重新登录" : "原密码输入错误");
        }
        assertTrue(modify.isFinishing());
        // After the password change the current user is gone and the login screen is the next
        // launch.
        assertNull(HiApplcation.getInstance().getCurrentUser());
        LoginActivity login = (LoginActivity) AppHost.startNext(modify);
        // Settings made anew now (as after the phone turns) has no user: its personal-info and exit rows do nothing.
        SettingActivity again = AppHost.start(open(SettingActivity.class));
        tap(again, R.id.relative_personal_selfinfo);
        tap(again, R.id.personal_exit);
        assertNull(shadowOf(again).getNextStartedActivity());
        // The old password is now rejected and the new one accepted, which ends the login screen.
        Account.login(login, id, Account.PWD);
        toast("用户名或密码错误");
        Account.login(login, id, "newpass2");
        AppHost.waitUntil(login::isFinishing);
    }

    @Test
    public void settingsAboutClearCacheAndLogout() throws Exception {
        Account.loggedIn(false);
        MainActivity main = meTab();
        tap(main, R.id.relative_personal_setting);
        SettingActivity settings = (SettingActivity) AppHost.startNext(main);

        tap(settings, R.id.relative_personal_about);
        // The About row launches WebViewActivity with its title and page address as extras.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals("http://m.nethospital.example/app_client/about.html", about.getStringExtra("url"));

        // A 4x4 bitmap is put into the image loader's memory cache first, so the empty-cache check
        // after the tap shows that clearing really ran.
        ImageLoader.getInstance().getMemoryCache().put("http://images.hospital-app.example/a.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        tap(settings, R.id.relative_personal_clean);
        assertEquals("图片缓存清除成功", AppHost.toast());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        // Logout finishes Settings, clears the user and switches the existing MainActivity to the
        // home tab; a fresh MainActivity then sends a Me-tab tap to LoginActivity and keeps home
        // selected.
        tap(settings, R.id.personal_exit);
        toast("退出成功");
        assertTrue(settings.isFinishing());
        assertNull(HiApplcation.getInstance().getCurrentUser());
        assertTrue(main.findViewById(R.id.main_tab_btn_home).isSelected());
        MainActivity home = (MainActivity) AppHost.startNext(settings);
        home.findViewById(R.id.main_tab_btn_me).performClick();
        assertEquals(LoginActivity.class.getName(), next(home));
        assertTrue(home.findViewById(R.id.main_tab_btn_home).isSelected());
    }
}
