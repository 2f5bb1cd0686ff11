/*
 * Wraps the login, registration, password-recovery, token and real-name endpoints as static calls
 * returning the server's raw response, or a Bitmap for the image code. Each method builds its own
 * form map, usually skipping empty values, and posts it under Constants.PRODUCT_BASE_URL.
 * getPhoneInfo and resetPassword also add fixed fields, a seconds timestamp and an MD5 "sign"
 * built over the key-sorted values. No state is kept between calls.
 */
package com.jalvimex.nethospital.service;

import android.graphics.Bitmap;
import android.util.Log;

import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginService {
    /**
     * 用户登录
     */
    public static String login(String cnid, String password){
        Map<String, String> params = new HashMap<String, String>();

        // The id number is sent under "idcard" and the password under "yhmm"; an empty password
        // leaves the field out.
        if(StringUtil.isNotEmpty(cnid)){
            params.put("idcard", cnid);
        }
        if(StringUtil.isNotEmpty(password)){
            params.put("yhmm", password);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/login", params, true);
        return res;
    }

    /**
     * 获取验证码 注册
     */
    public static String getAuthCode(String phone, String token){
        Map<String, String> params = new HashMap<String, String>();

        // The phone number goes under "phonenumval", and these endpoints read the token as
        // upper-case "TOKEN".
        if(StringUtil.isNotEmpty(phone)){
            params.put("phonenumval", phone);
        }
        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/validateCodePhone/register", params, true);
        return res;
    }


    /**
     * 获取验证码 忘记密码
     */
    public static String getAuthCodeByFindPwd(String token){
        // Only the token is sent; no phone number is passed, unlike the registration code request.
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/validateCodePhone/rspassword", params, true);
        return res;
    }

    public static String getToken(){
        // Takes no input and posts an empty form, returning the server's raw reply for the caller
        // to parse.
        Map<String, String> params = new HashMap<String, String>();

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/getTOKEN", params, false);
        return res;
    }

    /**
     * 用户注册
     */
    public static String doRegister(String phone, String cnid, String pwd, String name, String mobile_verifyCode, String token,
                                    String shengxsj, String shixsj){
        Map<String, String> params = new HashMap<String, String>();

        // The local names map to different form keys: phone to "sjhm", id number to "zjhm",
        // password to "mm" and name to "yhxm", with each left out when empty.
        if(StringUtil.isNotEmpty(phone)){
            params.put("sjhm", phone);
        }
        if(StringUtil.isNotEmpty(cnid)){
            params.put("zjhm", cnid);
        }
        if(StringUtil.isNotEmpty(pwd)){
            params.put("mm", pwd);
        }
        if(StringUtil.isNotEmpty(name)){
            params.put("yhxm", name);
        }
        if(StringUtil.isNotEmpty(mobile_verifyCode)){
            params.put("mobile_verifyCode", mobile_verifyCode);
        }
        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }
        if(StringUtil.isNotEmpty(shengxsj)){
            params.put("shengxsj", shengxsj);
        }
        if(StringUtil.isNotEmpty(shixsj)){
            params.put("shixsj", shixsj);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/register", params, true);
        return res;
    }

    /**
     * 用户退出
     */
    public static String logout(String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/user/logout", params, false);
        return res;
    }

    /**
     * 忘记密码 获取图形验证码
     */
    public static Bitmap getImageCode(String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }

        // Logs a fixed marker at error level under the tag "TOKEN"; the token value itself is not
        // logged.
        Log.e("TOKEN", "-------------getImageCode");

        // Unlike the booking image in HospitalService, this call passes false as the last argument
        // to getBitmap.
        Bitmap res = UrlConnectionUtil.getBitmap(Constants.PRODUCT_BASE_URL + "/validate_Code/rspassword", params, false);
        return res;
    }
    /**
     * 身份证信息校验
     */
    public static String getPhoneInfo(String token, String cnid, String verifyCode){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }
        if(StringUtil.isNotEmpty(cnid)){
            params.put("idcard", cnid);
        }
        if(StringUtil.isNotEmpty(verifyCode)){
            params.put("verifyCode", verifyCode);
        }
        // These fixed fields and the timestamp are always present, so they are part of every
        // signed request from this method.
        params.put("organization", "ORGANIZATION_ID_PLACEHOLDER");
        params.put("time", ""+System.currentTimeMillis()/ 1000);
        params.put("clientIp", "192.168.1.1");
        // haschange is put before signing, so its value is part of the hashed text.
        params.put("haschange", "true");

        // The value order comes from the map sortMapByKey returns; building the text from the
        // unordered HashMap would give a different digest.
        Map<String, String> resultMap = UrlConnectionUtil.sortMapByKey(params);  //按Key进行排序
        String plainText = "";
        for (Map.Entry<String, String> mapping : resultMap.entrySet()) {
            plainText += mapping.getValue();
        }
        plainText += "SIGN_KEY_PLACEHOLDER";
        //对Sign签名加密
        String hashtext = MD5Support.md5(plainText);
        // The sign is added after hashing, so it is sent but not covered by itself.
        params.put("sign", hashtext);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/checkidcard", params, false);
        return res;
    }

    /**
     * 重置密码
     */
    public static String resetPassword(String token,String mobile_verifyCode,String xmm){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }
        if(StringUtil.isNotEmpty(mobile_verifyCode)){
            params.put("mobile_verifyCode", mobile_verifyCode);
        }
        if(StringUtil.isNotEmpty(xmm)){
            params.put("xmm", xmm);
        }
        // The same signing steps as getPhoneInfo run here, over the token, SMS code, new password
        // "xmm" and these fixed fields.
        params.put("organization", "ORGANIZATION_ID_PLACEHOLDER");
        params.put("time", ""+System.currentTimeMillis()/ 1000);
        params.put("clientIp", "192.168.1.1");
        params.put("haschange", "true");

        Map<String, String> resultMap = UrlConnectionUtil.sortMapByKey(params);  //按Key进行排序
        String plainText = "";
        for (Map.Entry<String, String> mapping : resultMap.entrySet()) {
            plainText += mapping.getValue();
        }
        plainText += "SIGN_KEY_PLACEHOLDER";
        //对Sign签名加密
        String hashtext = MD5Support.md5(plainText);
        params.put("sign", hashtext);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/rspwd", params, false);
        return res;
    }

    /**
     * 实名认证接口
     */
    public static String auth(String token, String name, String startDate, String endDate, String yzm){
        Map<String, String> params = new HashMap<String, String>();

        // Unlike the other methods, these values are put with no empty check; HashMap accepts
        // null, so null arguments are still passed on to the post helper.
        params.put("token", token);
        params.put("yhxm", name);
        params.put("shengxsj", startDate);
        params.put("shixsj", endDate);
        params.put("yzm", yzm);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/realNameAuth", params, true);
        return res;
    }
}
