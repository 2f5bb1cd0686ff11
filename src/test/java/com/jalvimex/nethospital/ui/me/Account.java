package com.jalvimex.nethospital.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.DepartmentDoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorOnedayPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.vo.DoctorPaibanInfoVo;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.service.HospitalService;
import com.jalvimex.nethospital.service.LoginService;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's side of the jobs: a new user registered on the stand-in server as the app registers
 * (token, SMS code from the server's log), logged in through LoginActivity, and numbers booked
 * for them through the booking services (a day after today, so that they can be cancelled).
 */
public final class Account {
    public static final String PWD = "pass123";

    private Account() {
    }

    /** A valid 18-digit ID number: the 17 digits given, then their check digit. */
    public static String cnid(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /**
     * Registers a new user (a woman when female) and returns the ID number. An ID that an earlier
     * test registered is drawn again, as the server then logs no registration of it with this phone.
     */
    public static String register(boolean female) throws Exception {
        while (true) {
            String id = cnid(StandIn.digits("33010619900307", 2) + (female ? "2" : "1"));
            String phone = StandIn.digits("139", 8);
            String token = RespUtil.getToken(LoginService.getToken());
            LoginService.getAuthCode(phone, token);
            LoginService.doRegister(phone, StandIn.base64(id), MD5Support.MD5(PWD), "测试" + id.substring(14), StandIn.code("SMS", phone), token, null, null);
            if (phone.equals(StandIn.code("REGISTER", id))) {
                return id;
            }
        }
    }

    /** Types the ID number and password into LoginActivity and taps 登录. */
    public static void login(LoginActivity login, String id, String pwd) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_et_cnid)).setText(id);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(pwd);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    /** A new user, logged in through LoginActivity as the Me tab opens it. Returns the ID number. */
    public static String loggedIn(boolean female) throws Exception {
        String id = register(female);
        final LoginActivity login = AppHost.start(open(LoginActivity.class));
        login(login, id, PWD);
        AppHost.waitUntil(() -> login.isFinishing());
        return id;
    }

    public static Intent open(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Waits until the latest toast shows text. */
    public static void toast(String text) throws Exception {
        AppHost.waitUntil(() -> text.equals(AppHost.toast()));
    }

    /** Books a free number after today for the user: at doctor 王建华 (2001) or at the ordinary clinic of 心血管内科. */
    public static void book(String token, boolean expert) throws Exception {
        StandIn schedule = new StandIn();
        NetworkHelper.getDoctorPaiban(1, expert ? "2001" : "common", expert ? "专家门诊" : "普通门诊", "101", "1001", schedule);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (List<DepartmentDoctorPaibanInfo> days : ((DoctorPaibanInfoVo) schedule.await().result).getPblb().values()) {
            for (DepartmentDoctorPaibanInfo date : days) {
                DoctorOnedayPaibanInfo day = date.getInfo().get(0);
                DoctorPaibanInfo slot = day.getSwh() != null ? day.getSwh() : day.getXwh();
                slot.setType(day.getSwh() != null ? 0 : 1);
                if (slot.getHyrq().compareTo(today) <= 0) {
                    continue;
                }
                for (HaoYuan hy : RespUtil.getHaoYuanList(HospitalService.getHylb(slot.getYypbid(), slot.getHyrq(), slot.getType(), token))) {
                    if (hy.getHyzt() == 0) {
                        HospitalService.getVerifyCode(token, slot.getYyid(), hy.getHyid());
                        HospitalService.doSubmitHy(token, slot.getYypbid(), slot.getYyid(), hy.getHyid(), slot.getKsid(), slot.getYsid(), slot.getHyrq(),
                                hy.getQhsj(), hy.getHyxh(), slot.getType(), StandIn.code("CAPTCHA", token), slot.getYymc(), slot.getKsmc(), slot.getYsxm(), "");
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no free number");
    }
}
