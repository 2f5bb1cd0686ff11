package com.jalvimex.nethospital;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.LoginService;
import com.jalvimex.nethospital.ui.me.Account;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

/**
 * Talks to the stand-in server (stubs/server) that the build starts: a listener that records the
 * NetworkHelper callbacks, and the codes that the server's log shows in place of an SMS gateway.
 */
public class StandIn implements NetworkHelper.OnNetOperateResponseListener {
    public final StringBuilder calls = new StringBuilder();
    public Object result;
    public int errorCode;
    private boolean done;

    public void onPreExecute(int requestCode) {
        record("pre");
    }

    public void OnNetOperateSuccess(int requestCode, Object result) {
        this.result = result;
        record("ok");
    }

    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        record("error");
    }

    private void record(String what) {
        calls.append(what).append(Looper.myLooper() == Looper.getMainLooper() ? " " : "(off main) ");
        done = !what.equals("pre");
    }

    /** Runs the main looper until the call has reported. */
    public StandIn await() throws InterruptedException {
        for (int i = 0; i < 1500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return this;
    }

    /** The last code that the server's log shows for the key: kind "SMS" (phone), "CAPTCHA" (token) or "REGISTER" (ID: phone). */
    public static String code(String kind, String key) throws Exception {
        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/stub-server", System.getProperty("http.proxyPort") + ".log"),
                StandardCharsets.UTF_8)) {
            if (line.startsWith(kind + " " + key + " ")) {
                code = line.substring(kind.length() + key.length() + 2);
            }
        }
        return code;
    }

    public static String digits(String prefix, int n) {
        StringBuilder sb = new StringBuilder(prefix);
        Random random = new Random();
        while (sb.length() < prefix.length() + n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /** A newly registered user, logged in. */
    public static User newUser() throws Exception {
        String cnid = Account.register(false);
        return RespUtil.getUser(LoginService.login(base64(cnid), MD5Support.md5(Account.PWD)));
    }
}
