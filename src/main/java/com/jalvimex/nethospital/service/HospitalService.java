/*
 * Wraps the hospital, doctor, schedule, booking, search, favourite and news endpoints as static
 * calls that return the server's raw response, or a Bitmap for the verification image. Each method
 * builds a fresh string form map, adds optional fields only when StringUtil.isNotEmpty passes, and
 * hands the map to UrlConnectionUtil with a URL built on Constants.PRODUCT_BASE_URL. No state is
 * shared between calls, so they can be made in any order. cancelDoctorCollect also signs its
 * fields with an MD5 digest, and the three news methods use plain GETs against
 * PRODUCT_NEWS_BASE_URL.
 */
package com.jalvimex.nethospital.service;

import android.graphics.Bitmap;

import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.MD5Support;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class HospitalService {
    /**
     * 查询主院列表
     */
    public static String queryMainHospitals(){
        // The map stays empty because the hospital list request carries no form fields, but the
        // post helper still takes a map.
        Map<String, String> params = new HashMap<String, String>();

        // The last argument is false here; only getHylb, getVerifyCode, doSubmitHy, queryMyCredit
        // and getCollectionAll pass true in this class.
        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/app/hospitalList", params, false);
        return res;
    }

    /**
     * 查询名医
     */
    public static String getNormalDoctor(){
        Map<String, String> params = new HashMap<String, String>();

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/app/indexExpert", params, false);
        return res;
    }

    public static String getHospitalInfo(String hospitalid){
        Map<String, String> params = new HashMap<String, String>();

        // The id goes into the path, not the form body, so hospitalid "7" requests
        // PRODUCT_BASE_URL + "/mobile/hospital/info/7"; a null id is concatenated as the text
        // "null".
        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/hospital/info/" + hospitalid, params, false);
        return res;
    }

    //获取科室列表
    public static String getHospitalDept(String hospitalid){
        Map<String, String> params = new HashMap<String, String>();

        // Same path shape as getHospitalInfo but without the "info" segment, so "7" gives
        // "/mobile/hospital/7".
        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/hospital/" + hospitalid, params, false);
        return res;
    }

    //获取医生信息
    public static String getDoctorInfo(String hospitalid, String doctorId){
        Map<String, String> params = new HashMap<String, String>();

        // Both ids travel in the query string while the form body stays empty; they are appended
        // as given, with no encoding.
        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/doctor/info?hospitalid=" + hospitalid + "&doctorid=" + doctorId, params, false);
        return res;
    }

    //获取医生排班
    public static String getDoctorHy(String doctorId, String ksmc){
        Map<String, String> params = new HashMap<String, String>();
        // The department name is sent only when non-empty, so the schedule endpoint otherwise
        // receives no form fields.
        if(StringUtil.isNotEmpty(ksmc)){
            params.put("ksmc", ""+ksmc);
        }
        // The doctor id is the last path segment, e.g. "15" gives "/mobile/schedule/15".
        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/schedule/" + doctorId, params, false);
        return res;
    }

    //获取科室信息
    public static String getOfficeInfo(String hospitalid, String departmentid){
        Map<String, String> params = new HashMap<String, String>();

        // Either id may be left out; with both empty the request body is empty.
        if(StringUtil.isNotEmpty(hospitalid) ){
            params.put("hospitalid", hospitalid);
        }
        if(StringUtil.isNotEmpty(departmentid) ){
            params.put("departmentid", departmentid);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/department/info", params, false);
        return res;
    }

    //获取科室排班信息
    public static String getOfficePaibanInfo(String hospitalid, String departmentid){
        Map<String, String> params = new HashMap<String, String>();

        // Each id that is present adds one path segment in order: ids "12" and "34" give
        // "/getdepMobile/12/34", "12" alone gives "/getdepMobile/12", and "34" alone gives
        // "/getdepMobile/34", so position alone can't tell which id was sent.
        String finalUrl = "";
        if(StringUtil.isNotEmpty(hospitalid) ){
            finalUrl += "/" + hospitalid;
        }
        if(StringUtil.isNotEmpty(departmentid) ){
            finalUrl += "/" + departmentid;
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/getdepMobile" + finalUrl, params, false);
        return res;
    }

    //获取号源列表
    public static String getHylb(String pbid, String hyrq, int yylx, String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(pbid)){
            params.put("pbid", pbid);
        }
        if(StringUtil.isNotEmpty(hyrq)){
            params.put("hyrq", hyrq);
        }
        // The int is always sent as its decimal text, e.g. 2 becomes "2", even when the string
        // fields are skipped.
        params.put("yylx", "" + yylx);
        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/numberlist", params, true);
        return res;
    }

    //获取验证码
    public static Bitmap getVerifyCode(String token, String yyid, String hyid){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(yyid)){
            params.put("yyid", yyid);
        }
        if(StringUtil.isNotEmpty(hyid)){
            params.put("hyid", hyid);
        }
        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }

        // Uses the same optional-field rule as the text calls but returns the decoded image from
        // getBitmap instead of a string.
        Bitmap res = UrlConnectionUtil.getBitmap(Constants.PRODUCT_BASE_URL + "/alipay/Platform_Code/order", params, true);
        return res;
    }

    //提交挂号单
    public static String doSubmitHy(String token, String yypbid, String yyid, String hyid, String ksid, String ysid,
                                    String hyrq, String hysj, String hyxh, int sxwbz, String yzm,
                                    String yymc, String ksmc, String ysmc, String hyrq_format){
        Map<String, String> params = new HashMap<String, String>();

        // Every string field below is added only when non-empty, so the caller must supply
        // whatever the submit endpoint requires; sxwbz is the one field that is always sent.
        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }
        if(StringUtil.isNotEmpty(yyid)){
            params.put("yyid", yyid);
        }
        if(StringUtil.isNotEmpty(hyid)){
            params.put("hyid", hyid);
        }
        if(StringUtil.isNotEmpty(yypbid)){
            params.put("yypbid", yypbid);
        }
        if(StringUtil.isNotEmpty(ksid)){
            params.put("ksid", ksid);
        }
        if(StringUtil.isNotEmpty(ysid)){
            params.put("ysid", ysid);
        }
        if(StringUtil.isNotEmpty(hyrq)){
            params.put("hyrq", hyrq);
        }
        if(StringUtil.isNotEmpty(hysj)){
            params.put("hysj", hysj);
        }
        if(StringUtil.isNotEmpty(hyxh)){
            params.put("hyxh", hyxh);
        }
        // Sent unconditionally as decimal text, so 0 is transmitted as "0" and not omitted.
        params.put("sxwbz", "" + sxwbz);

        if(StringUtil.isNotEmpty(yzm)){
            params.put("yzm", yzm);
        }
        if(StringUtil.isNotEmpty(yymc)){
            params.put("yymc", yymc);
        }
        if(StringUtil.isNotEmpty(ksmc)){
            params.put("ksmc", ksmc);
        }
        if(StringUtil.isNotEmpty(ysmc)){
            params.put("ysmc", ysmc);
        }
        if(StringUtil.isNotEmpty(hyrq_format)){
            params.put("hyrq_format", hyrq_format);
        }

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/order/submit", params, true);
        return res;
    }

    /**
     * 模糊搜索接口
     */
    public static String search(boolean haschange, String type, String keyword, int pageNo, int pageSize){
        Map<String, String> params = new HashMap<String, String>();

        // The boolean becomes "true" or "false"; page number and size are always sent as decimal
        // text.
        params.put("haschange", ""+haschange);
        if(StringUtil.isNotEmpty(type)){
            params.put("type", type);
        }
        if(StringUtil.isNotEmpty(keyword)){
            params.put("keyword", keyword);
        }
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/fuzzy/getList", params, false);
        return res;
    }
    /**
     * 我的积分
     */
    public static String queryMyCredit(String token,int pageNo,int pageSize){
        Map<String, String> params = new HashMap<String, String>();

        // Paging values go out even without a token, so an empty token produces a request with
        // only pageNo and pageSize.
        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/getCreditListData", params, true);
        return res;
    }
    /**
     * 所有收藏列表接口
     */
    public static String getCollectionAll(String token, int pageNo, String favtype, boolean haschange){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("token", token);
        }
        if(StringUtil.isNotEmpty(favtype)){
            params.put("favtype", favtype);
        }
        params.put("haschange", ""+haschange);
        params.put("pageNo", ""+pageNo);
        // Page size is fixed at "10" here, so callers only choose the page number.
        params.put("pageSize", "10");

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/alipay/getFavListData", params, true);
        return res;
    }

    /**
     * 是否收藏过该医生
     */
    public static String isDoctorCollect(String hospitalid, String doctorId, String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            // These member endpoints read the key "TOKEN" in upper case, unlike the lower-case
            // "token" used by the other calls in this class.
            params.put("TOKEN", token);
        }
        // favtype "3" is fixed in all three doctor favourite methods, so the same code marks the
        // item in the check, add and cancel requests.
        params.put("favtype", "3");
        // String concatenation turns a null id into the text "null" rather than leaving the field
        // out.
        params.put("favid", ""+doctorId);
        params.put("favhopid", ""+hospitalid);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/member/getFavFlag", params, false);
        return res;
    }

    /**
     * 收藏医生
     */
    public static String doctorCollect(String doctorId, String doctorName, String hospitalid,String hospitalName, String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }
        // Unlike the token, the favourite fields are always sent; null names become "null".
        params.put("favtype", "3");
        params.put("favid", ""+doctorId);
        params.put("favhopid", ""+hospitalid);
        params.put("favname", ""+doctorName);
        params.put("favhopname", ""+hospitalName);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/member/favorite", params, false);
        return res;
    }

    /**
     * 取消收藏医生
     */
    public static String cancelDoctorCollect(String favId, String token){
        Map<String, String> params = new HashMap<String, String>();

        if(StringUtil.isNotEmpty(token)){
            params.put("TOKEN", token);
        }
        if(StringUtil.isNotEmpty(favId)){
            params.put("favid", favId);
        }
        // favtype, organization, time and clientIp are always present, so they always take part in
        // the signature below.
        params.put("favtype", "3");
        params.put("organization", "ORGANIZATION_ID_PLACEHOLDER");
        // Seconds, not milliseconds: 12345678 ms divided by 1000 with integer division gives
        // "12345".
        params.put("time", ""+System.currentTimeMillis()/ 1000);
        params.put("clientIp", "192.168.1.1");

        // The signature depends on the order of the map that sortMapByKey returns, so the values
        // are read from resultMap rather than from the HashMap, whose order is not fixed.
        Map<String, String> resultMap = UrlConnectionUtil.sortMapByKey(params);  //按Key进行排序
        String plainText = "";
        // Only values are joined, with no keys or separators: values "a", "3" and "b" in sorted
        // order give "a3b".
        for (Map.Entry<String, String> mapping : resultMap.entrySet()) {
            plainText += mapping.getValue();
        }
        // A fixed suffix is appended after the last value before hashing.
        plainText += "SIGN_KEY_PLACEHOLDER";
        //对Sign签名加密
        String hashtext = MD5Support.md5(plainText);
        // The sign is put only after the hash is taken, so its own value never feeds the text that
        // is hashed.
        params.put("sign", hashtext);

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/member/cancelFavorite", params, false);
        return res;
    }

    public static String getDoctorPbCom(String hospitalId, String depCode){
        Map<String, String> params = new HashMap<String, String>();

        // The only form field is filters="com"; hospital and department codes go in the path as
        // "/mobile/getdepInfo/{hospitalId}/{depCode}".
        params.put("filters", "com");

        String res = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/mobile/getdepInfo/"+ hospitalId + "/" + depCode, params, false);
        return res;
    }

    /**
     * 获取健康头条主页数据
     */
    public static String getNewsIndex(){
        // The news calls use a GET with no form map and a separate base URL from the other
        // endpoints.
        String res = UrlConnectionUtil.performGetRequest(Constants.PRODUCT_NEWS_BASE_URL + "/v1/news/index");
        return res;
    }

    /**
     * 获取更多健康头条列表
     */
    public static String getNewsList(Integer cursor){
        // The cursor is appended directly, so a null Integer yields "cursor=null" and 20 yields
        // "cursor=20".
        String res = UrlConnectionUtil.performGetRequest(Constants.PRODUCT_NEWS_BASE_URL + "/v1/news/list?cursor=" + cursor);
        return res;
    }

    /**
     * 获取热点新闻列表
     */
    public static String getHotNews(){
        String res = UrlConnectionUtil.performGetRequest(Constants.PRODUCT_NEWS_BASE_URL + "/v1/news/head");
        return res;
    }
}
