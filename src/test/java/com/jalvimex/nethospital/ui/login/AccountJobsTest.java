/*
 * Drives the account screens through Robolectric: two-step registration from LoginActivity, login
 * followed by a simulated restart, password recovery by captcha and SMS, and the two exits of
 * RegisterAfterActivity. Small helpers type into EditTexts and click views. Each click first
 * resets ShadowToast, so a later check of the toast sees only what that click produced. Account
 * provides ID numbers with correct check digits, users registered directly through the services,
 * and the wait-for-toast helper. AppHost starts activities, follows the intents they fire and
 * advances the clock.
 */
package com.jalvimex.nethospital.ui.login;

import static com.jalvimex.nethospital.ui.me.Account.open;
import static com.jalvimex.nethospital.ui.me.Account.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.Token;
import com.jalvimex.nethospital.ui.MainActivity;
import com.jalvimex.nethospital.ui.me.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, login, find password and the unreached RegisterAfterActivity, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // Clearing old toasts here is what lets AppHost.toast() and Account.toast match only this
        // click's message; a toast left over from an earlier step could otherwise satisfy the
        // check.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    /** RegisterFirstActivity with an SMS code sent to phone (its countdown running). */
    private static RegisterFirstActivity askCode(LoginActivity login, String phone) throws Exception {
        tap(login, R.id.login_tv_register);
        RegisterFirstActivity first = (RegisterFirstActivity) AppHost.startNext(login);
        type(first, R.id.register1_et_phone, phone);
        tap(first, R.id.register1_btn_getcode);
        toast("短信验证码发送成功");
        Button getCode = (Button) first.findViewById(R.id.register1_btn_getcode);
        // While the countdown runs, the label ends with the seconds-left suffix and the button
        // refuses clicks; register() later advances 60000 ms to see it return to its idle label.
        assertTrue(getCode.getText().toString().endsWith("s后重新获取") && !getCode.isClickable());
        return first;
    }

    /**
     * Only works once the first screen's inputs pass its own checks, since next then starts
     * RegisterTwoActivity for AppHost.startNext to pick up.
     */
    private static RegisterTwoActivity next(RegisterFirstActivity first) throws Exception {
        tap(first, R.id.register1_btn_next);
        return (RegisterTwoActivity) AppHost.startNext(first);
    }

    private static void setPassword(RegisterTwoActivity two, String pwd1, String pwd2) {
        type(two, R.id.register2_et_password1, pwd1);
        type(two, R.id.register2_et_password2, pwd2);
        tap(two, R.id.register2_btn_next);
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = AppHost.start(open(LoginActivity.class));
        // The phone is "139" plus 8 digits, 11 in all. The ID is 15 fixed digits plus 2 drawn
        // ones, completed by Account.cnid with a correct check digit.
        String phone = StandIn.digits("139", 8), id = Account.cnid(StandIn.digits("330106199003071", 2));
        RegisterFirstActivity first = askCode(login, phone);
        AppHost.advance(60000);
        Button getCode = (Button) first.findViewById(R.id.register1_btn_getcode);
        assertTrue(getCode.getText().toString().equals("获取验证码") && getCode.isClickable());
        type(first, R.id.register1_et_name, "张三");
        type(first, R.id.register1_et_cnid, "330106199003071237");
        assertFalse(first.findViewById(R.id.register1_btn_next).isEnabled());
        type(first, R.id.register1_et_code, "000000");
        assertTrue(first.findViewById(R.id.register1_btn_next).isEnabled());
        tap(first, R.id.register1_btn_next);
        assertEquals("身份证格式不正确", AppHost.toast());
        type(first, R.id.register1_et_cnid, id);

        RegisterTwoActivity two = next(first);
        // Five characters fall short of the 6–20 letters-or-digits rule, so the toast comes from
        // the client and no request is made.
        setPassword(two, "12345", "12345");
        assertEquals("请输入6~20位的数字或字母", AppHost.toast());
        setPassword(two, "abc123", "abc124");
        assertEquals("两次输入密码不一致，请重新输入", AppHost.toast());
        setPassword(two, "abc123", "abc123");
        toast("验证码错误");

        // The first screen is still alive under the second one, so the real SMS code is typed back
        // into it and a fresh RegisterTwoActivity is started.
        type(first, R.id.register1_et_code, StandIn.code("SMS", phone));
        two = next(first);
        setPassword(two, "abc123", "abc123");
        // The expected text starts with a space and must match exactly, because Account.toast
        // compares with equals.
        toast(" 实名注册成功！");
        // A successful registration finishes both registration screens but leaves LoginActivity
        // open underneath.
        assertTrue(two.isFinishing() && first.isFinishing());
        assertFalse(login.isFinishing());

        String phone2 = StandIn.digits("138", 8);
        first = askCode(login, phone2);
        type(first, R.id.register1_et_name, "李四");
        type(first, R.id.register1_et_cnid, id);
        type(first, R.id.register1_et_code, StandIn.code("SMS", phone2));
        setPassword(next(first), "abc123", "abc123");
        // A second phone with an ID already registered gets past both screens and is refused only
        // at the final server call.
        toast("证件号码已注册");
    }

    @Test
    public void loginAndStayLoggedInAfterARestart() throws Exception {
        String id = Account.register(false);
        LoginActivity login = AppHost.start(open(LoginActivity.class));
        // The same ID with a bad check digit as in register(), refused before any request.
        Account.login(login, "330106199003071237", Account.PWD);
        assertEquals("身份证格式不正确", AppHost.toast());
        Account.login(login, id, "");
        assertEquals("请输入密码", AppHost.toast());
        // A well-formed ID that was never registered, so the refusal comes from the server.
        Account.login(login, Account.cnid("11010519491231003"), Account.PWD);
        toast("身份证未注册");
        Account.login(login, id, "wrong1");
        toast("用户名或密码错误");
        Account.login(login, id, Account.PWD);
        AppHost.waitUntil(login::isFinishing);

        // A restart: the process keeps nothing in memory; the splash reads the stored user back.
        HiApplcation.getInstance().setUser(null);
        Activity splash = AppHost.startLauncher();
        // The splash finishes only after time passes, so the clock is advanced in 500 ms steps
        // until it does.
        AppHost.waitUntil(() -> {
            AppHost.advance(500);
            return splash.isFinishing();
        });
        MainActivity main = (MainActivity) AppHost.startNext(splash);
        main.findViewById(R.id.main_tab_btn_me).performClick();
        // Account.register names each user "测试" plus the ID's last four characters (substring(14)
        // of 18), e.g. 测试1234 for an ID ending 1234. Seeing that name proves the splash restored
        // the stored user.
        AppHost.waitUntil(() -> ("测试" + id.substring(14)).equals(((TextView) main.findViewById(R.id.personal_user_name)).getText().toString()));
        // No activity is started, so the Me tab did not send the restored user to login.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void findPassword() throws Exception {
        String id = Account.register(false);
        LoginActivity login = AppHost.start(open(LoginActivity.class));
        tap(login, R.id.login_tv_find);
        FindPwdFirstActivity first = (FindPwdFirstActivity) AppHost.startNext(login);
        ImageView image = (ImageView) first.findViewById(R.id.iv_check_code);
        AppHost.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Object shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        tap(first, R.id.tv_change_code);
        // The bitmaps are compared by reference: changing the code must install a new bitmap
        // object.
        AppHost.waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != shown);

        type(first, R.id.et_cnid, id);
        // The captcha answer is read from StandIn under the token that new Token() reports.
        type(first, R.id.et_code, StandIn.code("CAPTCHA", new Token().getTOKEN()));
        tap(first, R.id.btn_submit);
        AppHost.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).peekNextStartedActivity();
        assertEquals(id, next.getStringExtra("cnid"));
        FindPwdTwoActivity two = (FindPwdTwoActivity) AppHost.startNext(first);
        String phone = ((TextView) two.findViewById(R.id.tv_user_phone)).getText().toString();
        // The second screen shows the account's whole 11-digit phone number, and that number is
        // then used to fetch the SMS code.
        assertEquals(11, phone.length());
        tap(two, R.id.btn_getcode);
        toast("验证码发送成功");
        type(two, R.id.et_code, StandIn.code("SMS", phone));
        type(two, R.id.et_password1, "newpass1");
        type(two, R.id.et_password2, "newpass1");
        tap(two, R.id.btn_submit);
        toast("密码重置成功，请用新密码登录");
        assertTrue(two.isFinishing() && first.isFinishing());

        // After the reset, the password from registration is refused and only the new one logs in.
        Account.login(login, id, Account.PWD);
        toast("用户名或密码错误");
        Account.login(login, id, "newpass1");
        AppHost.waitUntil(login::isFinishing);
        assertNotSame(null, HiApplcation.getInstance().getCurrentUser());
    }

    @Test
    public void registerAfterOpensMainBySubmitAndBySkip() throws Exception {
        RegisterAfterActivity after = AppHost.start(open(RegisterAfterActivity.class));
        // getNextStartedActivity consumes each intent, so the second pass checks only the skip
        // link's own start of MainActivity.
        for (int id : new int[]{R.id.register_after_btn_submit, R.id.register_after_tv_jump}) {
            after.findViewById(id).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
