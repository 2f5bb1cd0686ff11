/*
 * Wraps the logged-in user's profile, password and order endpoints as static calls returning the
 * server's raw response string. Each method builds a fresh form map, adds a field only when it is
 * non-empty (or non-null for the card type), and posts it under Constants.PRODUCT_BASE_URL. The
 * calls pass true as the helper's last argument, except getAuthCode, which does the same but with
 * the upper-case "TOKEN" key. No state is shared between calls.
 */
package com.jalvimex.nethospital.service;

import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class UserInfoService {
    /**
     * 获取用户信息
     */
    public static String getUserInfo(String token){
        Map<String, String> params = new HashMap<String, String>();

        // With an empty token the request is posted with no fields at all.
        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/getUserinfo", params, true);
        return res;
    }

    /**
     * 获取验证码 修改
     */
    public static String getAuthCode(String phone, String token){
        Map<String, String> params = new HashMap<String, String>();

        // The phone number goes under "phonenumval", and this endpoint reads the upper-case key
        // "TOKEN".
        if(StringUtil.isNotEmpty(phone)){
            params.put("phonenumval", phone);
        }
        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/validateCodePhone/modify", params, true);
        return res;
    }

    /**
     * 修改个人信息
     */
    public static String modifyUserInfo(String token, String yhxm, Integer ybklx, String ybkh,
                                        String phone, String address, String authCode){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }
        if(StringUtil.isNotEmpty(yhxm)){
            params.put("yhxm", yhxm);
        }
        // The card type is an Integer, so it is tested for null instead of emptiness; 0 is still
        // sent as "0".
        if(ybklx != null){
            params.put("ybklx", ""+ybklx);
        }
        if(StringUtil.isNotEmpty(ybkh)){
            params.put("ybkh", ybkh);
        }
        // Phone is sent as "sjhm", address as "lxdz" and the SMS code as "mobile_verifyCode", so
        // only the changed fields need to be passed.
        if(StringUtil.isNotEmpty(phone)){
            params.put("sjhm", phone);
        }
        if(StringUtil.isNotEmpty(address)){
            params.put("lxdz", address);
        }
        if(StringUtil.isNotEmpty(authCode)){
            params.put("mobile_verifyCode", authCode);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/userInfoUpdate", params, true);
        return res;
    }

    /**
     * 修改密码
     */
    public static String modifyPwd(String token, String originPwd, String newPwd){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }
        // The old password goes under "ymm" and the new one under "xmm"; either is dropped when
        // empty.
        if(StringUtil.isNotEmpty(originPwd)){
            params.put("ymm", originPwd);
        }
        if(StringUtil.isNotEmpty(newPwd)){
            params.put("xmm", newPwd);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/pwd/update", params, true);
        return res;
    }

    /**
     * 查询订单列表
     */
    public static String queryOrderList(String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/user/orderList", params, true);
        return res;
    }

    /**
     * 取消预约订单
     */
    public static String cancelOrder(String ddid, String qhmm, String yyid, String token){
        Map<String, String> params = new HashMap<String, String>();

        // The order id, qhmm and hospital id "yyid" are each optional here, so the server sees
        // only the fields that were non-empty.
        if (StringUtil.isNotEmpty(ddid)) {
            params.put("ddid", ddid);
        }
        if (StringUtil.isNotEmpty(qhmm)) {
            params.put("qhmm", qhmm);
        }
        if (StringUtil.isNotEmpty(yyid)) {
            params.put("yyid", yyid);
        }
        if (StringUtil.isNotEmpty(token)) {
            params.put("token", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/order/cancel", params, true);
        return res;
    }
}
