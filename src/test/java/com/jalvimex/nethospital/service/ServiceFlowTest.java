package com.jalvimex.nethospital.service;

import static com.jalvimex.nethospital.StandIn.base64;
import static com.jalvimex.nethospital.StandIn.code;
import static com.jalvimex.nethospital.StandIn.digits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.CollectionData;
import com.jalvimex.nethospital.common.entity.Collectionbean;
import com.jalvimex.nethospital.common.entity.DoctorOnedayPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.DoctorPaibanInfoVo;
import com.jalvimex.nethospital.common.enums.RespStateEnum;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.RespUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account, booking and favourite jobs, through the app's services against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFlowTest {

    /**
     * Reads only the envelope's x-response-code.
     */
    private static int state(String reply) throws Exception {
        return RespUtil.getState(reply);
    }

    @Test
    public void tokenRegisterAndLogin() throws Exception {
        // Random digits give each run a new ID and phone; re-registering a known ID fails, as 718
        // shows.
        String cnid = digits("33010619900307", 4), phone = digits("139", 8), mm = MD5Support.MD5("pass123");
        String token = RespUtil.getToken(LoginService.getToken());
        assertEquals(200, state(LoginService.getAuthCode(phone, token)));
        // A wrong SMS code is refused with 405 before the real code from the server's log is used
        // at 715.
        assertEquals(405, state(LoginService.doRegister(phone, base64(cnid), mm, "测试", "x", token, null, null)));
        assertEquals(200, state(LoginService.doRegister(phone, base64(cnid), mm, "测试", code("SMS", phone), token, null, null)));
        String token2 = RespUtil.getToken(LoginService.getToken()), phone2 = digits("138", 8);
        LoginService.getAuthCode(phone2, token2);
        // The same ID with a new phone and a valid code gets 800, so an ID registers only once.
        assertEquals(800, state(LoginService.doRegister(phone2, base64(cnid), mm, "测试", code("SMS", phone2), token2, null, null)));

        assertEquals(404, state(LoginService.login(base64(digits("11010519491231", 4)), mm)));
        // An unknown ID gets 404 at 720; a known ID with the wrong password gets 407.
        assertEquals(407, state(LoginService.login(base64(cnid), MD5Support.md5("wrong"))));
        // Registration used MD5 and login uses md5; IdcardValidatorTest shows both give the same
        // digest, so the passwords match.
        User user = RespUtil.getUser(LoginService.login(base64(cnid), MD5Support.md5("pass123")));
        assertEquals(phone, user.getPAT_MPCODE());
        assertEquals(cnid, RespUtil.getUserInfo(UserInfoService.getUserInfo(user.getTOKEN())).getPAT_IDCODE());
        // A token the server doesn't know gets the not-logged-in code, as RespUtilTest expects.
        assertEquals(RespStateEnum.Time_Out.getCode(), state(UserInfoService.getUserInfo("unknown-token")));
    }

    @Test
    public void bookANumberAndCancelIt() throws Exception {
        String token = StandIn.newUser().getTOKEN();
        StandIn schedule = new StandIn();
        NetworkHelper.getDoctorPaiban(1, "common", "普通门诊", "101", "1001", schedule);
        // Takes the first day of the first schedule listed under 心血管内科.
        DoctorOnedayPaibanInfo day = ((DoctorPaibanInfoVo) schedule.await().result).getPblb().get("心血管内科").get(0).getInfo().get(0);
        // Uses the swh slot when present, otherwise xwh, and sets type to 0 or 1 to match, since
        // getHylb and doSubmitHy are both passed that type.
        DoctorPaibanInfo slot = day.getSwh() != null ? day.getSwh() : day.getXwh();
        slot.setType(day.getSwh() != null ? 0 : 1);
        HaoYuan number = null;
        for (HaoYuan hy : RespUtil.getHaoYuanList(HospitalService.getHylb(slot.getYypbid(), slot.getHyrq(), slot.getType(), token))) {
            // Keeps the first number whose hyzt is 0; once number is set, later matches don't
            // replace it.
            number = number == null && hy.getHyzt() == 0 ? hy : number;
        }
        // Submitting with a made-up captcha gives 209.
        assertEquals(209, state(submit(token, slot, number, "x")));
        assertNotNull(HospitalService.getVerifyCode(token, slot.getYyid(), number.getHyid()));
        // Requesting a code makes the server log it under the token; submitting with that code
        // books the number.
        assertEquals(200, state(submit(token, slot, number, code("CAPTCHA", token))));
        HospitalService.getVerifyCode(token, slot.getYyid(), number.getHyid());
        // Booking the same number again fails with 209, even with a fresh code, and its hyzt
        // becomes 1 at 745.
        assertEquals(209, state(submit(token, slot, number, code("CAPTCHA", token))));
        assertEquals(1, taken(token, slot, number));

        BookOrder order = RespUtil.getOrderList(UserInfoService.queryOrderList(token)).get(0);
        // The newest order is first in the list; its yyxh is the booked number's hyxh.
        assertEquals(number.getHyxh(), order.getYyxh());
        assertEquals(200, state(UserInfoService.cancelOrder(order.getDdid(), order.getQhmm(), order.getYyid(), token)));
        // A cancelled order has ddzt 3, and the number's hyzt returns to 0 at 751.
        assertEquals(3, RespUtil.getOrderList(UserInfoService.queryOrderList(token)).get(0).getDdzt());
        assertEquals(0, taken(token, slot, number));
        // An ordinary number costs 2 credit points (DialogUtil's text).
        assertEquals("98", RespUtil.getMyHonorVo(HospitalService.queryMyCredit(token, 1, 25)).getXyd());
    }

    /**
     * Passes the slot's and number's fields to doSubmitHy, with the captcha as yzm and an empty
     * last argument.
     */
    private static String submit(String token, DoctorPaibanInfo slot, HaoYuan hy, String yzm) {
        return HospitalService.doSubmitHy(token, slot.getYypbid(), slot.getYyid(), hy.getHyid(), slot.getKsid(), slot.getYsid(),
                slot.getHyrq(), hy.getQhsj(), hy.getHyxh(), slot.getType(), yzm, slot.getYymc(), slot.getKsmc(), slot.getYsxm(), "");
    }

    /**
     * Returns the current hyzt of the number with the same hyid, or -1 when the list no longer
     * holds it.
     */
    private static int taken(String token, DoctorPaibanInfo slot, HaoYuan number) throws Exception {
        for (HaoYuan hy : RespUtil.getHaoYuanList(HospitalService.getHylb(slot.getYypbid(), slot.getHyrq(), slot.getType(), token))) {
            if (hy.getHyid().equals(number.getHyid())) {
                return hy.getHyzt();
            }
        }
        return -1;
    }

    @Test
    public void favourites() throws Exception {
        User user = StandIn.newUser();
        // The application is given this user before the NetworkHelper favourite calls, which are
        // passed the application.
        HiApplcation.getInstance().setUser(user);
        StandIn add = new StandIn();
        NetworkHelper.getfavorite(215, "王建华", "2001", add, HiApplcation.getInstance(), "1001", "浙江省第一人民医院");
        String id = ((CollectionData) add.await().result).getID();
        // The new favourite's ID matches the favid that the flag query returns for doctor 2001.
        assertEquals(id, favid());
        assertEquals("2001", RespUtil.getCollectionAll(HospitalService.getCollectionAll(user.getTOKEN(), 1, "医生", false)).get(0).getFAV_DOCID());
        StandIn cancel = new StandIn();
        NetworkHelper.getCancelfavorite(216, id, cancel, HiApplcation.getInstance());
        assertEquals("pre ok ", cancel.await().calls.toString());
        // After cancelling, the flag query gives an empty favid rather than null.
        assertEquals("", favid());
    }

    /**
     * Asks for the favourite flag of doctor 2001 in hospital 1001 and waits for the reply.
     */
    private static String favid() throws Exception {
        StandIn flag = new StandIn();
        NetworkHelper.getFavFlag(214, "2001", flag, "1001");
        return ((Collectionbean) flag.await().result).getFavid();
    }
}
