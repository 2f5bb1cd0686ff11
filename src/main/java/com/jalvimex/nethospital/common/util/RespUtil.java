/*
 * Turns server JSON replies into app entities and plain values, one static method per reply kind.
 * Most methods parse the reply with org.json, take its "body" member as text, sometimes go down
 * one or two nested keys, and pass the final text to a new Gson with a class or TypeToken for the
 * target shape. The news methods read a "data" member instead, and the status helpers read
 * "x-response-code", "x-response-msg" or "meta.code" directly. No state is shared between calls.
 * An empty reply gives null, false, 0 or -1, and a missing key throws JSONException except in
 * getStateString.
 */
package com.jalvimex.nethospital.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.CollectionAll;
import com.jalvimex.nethospital.common.entity.DoctorDetial;
import com.jalvimex.nethospital.common.entity.HaoYuan;
import com.jalvimex.nethospital.common.entity.HomeDoctor;
import com.jalvimex.nethospital.common.entity.HospitalDetial;
import com.jalvimex.nethospital.common.entity.HospitalDetialDept;
import com.jalvimex.nethospital.common.entity.HospitalHome;
import com.jalvimex.nethospital.common.entity.NormalNew;
import com.jalvimex.nethospital.common.entity.Office;
import com.jalvimex.nethospital.common.entity.OfficePaibanInfo;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.UserInfo;
import com.jalvimex.nethospital.common.entity.vo.DoctorDetialRespVo;
import com.jalvimex.nethospital.common.entity.vo.DoctorHyVo;
import com.jalvimex.nethospital.common.entity.vo.HospitalDetialVo;
import com.jalvimex.nethospital.common.entity.vo.MyHonorVo;
import com.jalvimex.nethospital.common.entity.vo.NewsHeadRespVo;
import com.jalvimex.nethospital.common.entity.vo.NewsVo;
import com.jalvimex.nethospital.common.entity.vo.SearchDoctorVo;
import com.jalvimex.nethospital.common.entity.vo.SearchHospitalVo;
import com.jalvimex.nethospital.common.entity.vo.SearchOfficeVo;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回信息转换工具
 */
public class RespUtil {
	/**
	 * 获取返回码
	 * 
	 * @param s 服务器返回的Json
	 * @return 返回的状态码
	 * @throws JSONException
	 */
	public static int getState(String s) throws JSONException {
		// Stays 0 when the reply is empty, so 0 also means no reply; otherwise getInt throws if
		// x-response-code is absent or can't be read as an int.
		int state = 0;
		if (StringUtil.isNotEmpty(s)) {
			JSONObject o = new JSONObject(s);
			state = o.getInt("x-response-code");
		}
		return state;
	}
	
	public static String getStateString(String s) {
		// Every parse failure is swallowed, so callers get null both for an empty reply and for
		// one without a readable x-response-msg, and never see an exception.
		String state = null;
		if (StringUtil.isEmpty(s)) return state;
		try {
			if (StringUtil.isNotEmpty(s)) {
				JSONObject o = new JSONObject(s);
				state = o.getString("x-response-msg");
			}
		} catch(Exception e) {
		}
		return state;
	}

	/**
	 * 返回String类型
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static String getStringValue(String s,String key) throws JSONException {
		// Reads a top-level key, not one inside body; a missing key throws JSONException rather
		// than returning null.
		String value = null;
		if (StringUtil.isNotEmpty(s)) {
			JSONObject o = new JSONObject(s);
			value = o.getString(key);
		}
		return value;
	}

	/**
	 * 用户登录,返回user信息
	 * 
	 * @param s 服务器返回的json字符串
	 * @return
	 * @throws JSONException
	 */
	public static User getUser(String s) throws JSONException {
		// The body text is mapped straight onto User by Gson, with no nested key in between.
		User u = null;
		if (StringUtil.isNotEmpty(s)) {
			Gson gson = new Gson();
			JSONObject o = new JSONObject(s);
			String bo = o.getString("body");
			u = gson.fromJson(bo, User.class);
		}
		return u;
	}

	/**
	 * 获取首页顶部排行前三的医院
	 */
	public static TreeMap<String, List<HospitalHome>> getMainHospital(String s)
			throws JSONException {
		// Body is a JSON object whose keys map to hospital lists; Gson fills a TreeMap, so keys
		// come out in string order, for example "10" before "2".
		TreeMap<String, List<HospitalHome>> map = null;
		if (StringUtil.isNotEmpty(s)) {
			Gson gson = new Gson();
			JSONObject jo = new JSONObject(s);
			String boo = jo.getString("body");
			map = gson.fromJson(boo,
					new TypeToken<TreeMap<String, List<HospitalHome>>>() {
					}.getType());
			// An empty map is turned into null so callers only have to test for null.
			if (map == null || map.size() <= 0) {
				map = null;
			}
		}
		return map;
	}

	/**
	 * 获取首页名医出诊
	 * 
	 * @throws JSONException
	 */
	public static TreeMap<String, List<HomeDoctor>> getHomeDoctorVo(String s)
			throws JSONException {
		// Body must be a JSON array of maps; only its first element is returned and any later ones
		// are ignored, and an empty array leaves data null.
		TreeMap<String, List<HomeDoctor>> data = null;
		if (!StringUtil.isEmpty(s)) {
			Gson gson = new Gson();
			JSONObject bojo = new JSONObject(s);
			List<TreeMap<String, List<HomeDoctor>>> vs = gson.fromJson(
					bojo.getString("body"),
					new TypeToken<List<TreeMap<String, List<HomeDoctor>>>>() {
					}.getType());
			if (vs != null && vs.size() > 0) {
				data = vs.get(0);
			}
		}
		return data;
	}

	/**
	 * 取得医院详细信息
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static HospitalDetial getHospitalDetial(String s)
			throws JSONException {
		// Body wraps the hospital in a yylb list; the first entry is taken, and a missing or empty
		// list gives null.
		HospitalDetial hdetial = null;
		if (!StringUtil.isEmpty(s)) {
			Gson gson = new Gson();
			JSONObject bjo = new JSONObject(s);
			String body = bjo.getString("body");
			HospitalDetialVo vo = gson.fromJson(body, HospitalDetialVo.class);
			if (vo != null) {
				if (vo.getYylb() != null && vo.getYylb().size() > 0) {
					hdetial = vo.getYylb().get(0);
				}
			}
		}
		return hdetial;
	}

	/**
	 * 取得医院的号源部门
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static TreeMap<String, List<HospitalDetialDept>> getHospitalDeptMap(
			String s) throws JSONException {
		// Keyed by the body's top-level keys in TreeMap string order; unlike getMainHospital, an
		// empty map is returned as it is, not turned into null.
		TreeMap<String, List<HospitalDetialDept>> treeMap = null;
		if (StringUtil.isEmpty(s)) {
			return treeMap;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			treeMap = g.fromJson(body,
					new TypeToken<TreeMap<String, List<HospitalDetialDept>>>() {
					}.getType());
		}
		return treeMap;
	}

	/**
	 * 取得名医的信息
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static DoctorDetial getDoctorDetialInfo(String s)
			throws JSONException {
		// Same shape as getHospitalDetial, but the list sits under yslb and only the first doctor
		// is returned.
		DoctorDetial dd = null;
		if (!StringUtil.isEmpty(s)) {
			Gson gson = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			DoctorDetialRespVo vo = gson.fromJson(body,
					DoctorDetialRespVo.class);
			if (vo != null && vo.getYslb() != null && vo.getYslb().size() > 0) {
				dd = vo.getYslb().get(0);
			}
		}
		return dd;
	}

	/**
	 * 名医号源列表
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<DoctorHyVo> getDoctorHys(String s) throws JSONException {
		// Body is parsed a second time so that the nested pblb array can be handed to Gson as its
		// own text.
		List<DoctorHyVo> vos = null;
		if (StringUtil.isEmpty(s)) {
			return vos;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String pblb = jobody.getString("pblb");
			vos = g.fromJson(pblb, new TypeToken<List<DoctorHyVo>>() {
			}.getType());
		}
		return vos;
	}

	/**
	 * 名医出诊显示
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<DoctorHyVo> getDoctorComPb(String s) throws JSONException {
		// Goes down through body, then pb_row_list, then common, parsing each level as text; a
		// missing key at any level throws JSONException.
		List<DoctorHyVo> vos = null;
		if (StringUtil.isEmpty(s)) {
			return vos;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String pbrow = jobody.getString("pb_row_list");
			JSONObject pbjo = new JSONObject(pbrow);
			String pblb = pbjo.getString("common");
			vos = g.fromJson(pblb, new TypeToken<List<DoctorHyVo>>() {
			}.getType());
		}
		return vos;

	}

	/**
	 * 名医出诊查看个人信息
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static DoctorDetial getComDoctorDetialInfo(String s)
			throws JSONException {
		// Reads body.doc_info as a list of doctors and keeps only the first; an empty list gives
		// null.
		DoctorDetial dd = null;
		if (StringUtil.isEmpty(s)) {
			return dd;
		}
		Gson gson = new Gson();
		JSONObject jo = new JSONObject(s);
		String body = jo.getString("body");
		JSONObject jobody = new JSONObject(body);
		String info = jobody.getString("doc_info");
		List<DoctorDetial> vo = gson.fromJson(info,
				new TypeToken<List<DoctorDetial>>() {
				}.getType());
		if (vo != null && vo.size() > 0) {
			dd = vo.get(0);
		}
		return dd;
	}

	/**
	 * 名医号源集合
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static TreeMap<String, List<DoctorHyVo>> getDoctorHyMap(String s)
			throws JSONException {
		// Reads the same pblb key as getDoctorHys but expects an object keyed by strings instead
		// of an array, so each method suits a differently shaped reply.
		TreeMap<String, List<DoctorHyVo>> treeMap = null;
		if (StringUtil.isEmpty(s)) {
			return null;
		}
		Gson g = new Gson();
		JSONObject jo = new JSONObject(s);
		String body = jo.getString("body");
		JSONObject jobody = new JSONObject(body);
		String pblb = jobody.getString("pblb");
		treeMap = g.fromJson(pblb,
				new TypeToken<TreeMap<String, List<DoctorHyVo>>>() {
				}.getType());
		return treeMap;
	}

	/**
	 * 需要token
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static String getToken(String s) throws JSONException {
		// Returns body.TOKEN as text; the key is upper case and must match exactly.
		String key = null;
		if (StringUtil.isEmpty(s)) {
			return key;
		}
		Gson g = new Gson();
		JSONObject jo = new JSONObject(s);
		String body = jo.getString("body");
		JSONObject jobody = new JSONObject(body);
		key = jobody.getString("TOKEN");
		return key;
	}

	/**
	 * 获取userinfo
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo getUserInfo(String s) throws JSONException {
		// A body of exactly "{}" gives null rather than a UserInfo with empty fields; any other
		// text, even "{ }", goes to Gson.
		UserInfo ui = null;
		if (StringUtil.isNotEmpty(s)) {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String bjo = jo.getString("body");
			if (!"{}".equals(bjo)) {
				ui = g.fromJson(bjo, UserInfo.class);
			}
		}
		return ui;
	}

	/**
	 * 求挂号相关科室开始地标
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<Office> getOfficesTreeMap(String s)
			throws JSONException {
		// The list is parsed from body.kslb and keeps the order the server sent.
		List<Office> vos = null;
		if (StringUtil.isEmpty(s)) {
			return vos;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String pblb = jobody.getString("kslb");
			vos = g.fromJson(pblb, new TypeToken<List<Office>>() {
			}.getType());
		}
		return vos;
	}

	/**
	 * 科室排版医生
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<OfficePaibanInfo> getOfficePaibanInfoTreeMap(String s)
			throws JSONException {
		// Parses body.doc_info as scheduling entries, the same key that getComDoctorDetialInfo
		// reads as doctors.
		List<OfficePaibanInfo> docs = null;
		if (StringUtil.isEmpty(s)) {
			return docs;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String pblb = jobody.getString("doc_info");
			docs = g.fromJson(pblb, new TypeToken<List<OfficePaibanInfo>>() {
			}.getType());
		}
		return docs;
	}

	/**
	 * 获取医院号源
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<HaoYuan> getHaoYuanList(String s) throws JSONException {
		// Parses body.hylb into HaoYuan entries in server order.
		List<HaoYuan> hys = null;
		if (StringUtil.isEmpty(s)) {
			return hys;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String pblb = jobody.getString("hylb");
			hys = g.fromJson(pblb, new TypeToken<List<HaoYuan>>() {
			}.getType());
		}
		return hys;
	}

	/**
	 * 搜索医院
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static SearchHospitalVo getSearchHospitalVo(String s)
			throws JSONException {
		// The whole body maps onto SearchHospitalVo; the office and doctor search methods below
		// follow the same pattern with their own types.
		SearchHospitalVo shv = null;
		if (StringUtil.isEmpty(s)) {
			return shv;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			shv = g.fromJson(body, SearchHospitalVo.class);
		}
		return shv;
	}

	/**
	 * 搜索科室
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static SearchOfficeVo getSearchOfficeVo(String s)
			throws JSONException {
		SearchOfficeVo sov = null;
		if (StringUtil.isEmpty(s)) {
			return sov;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			sov = g.fromJson(body, SearchOfficeVo.class);
		}
		return sov;

	}

	/**
	 * 搜索医生
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static SearchDoctorVo getSearchDoctorVo(String s)
			throws JSONException {
		SearchDoctorVo sdv = null;
		if (StringUtil.isEmpty(s)) {
			return sdv;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			sdv = g.fromJson(body, SearchDoctorVo.class);
		}
		return sdv;
	}

	/**
	 * 订单状态
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<BookOrder> getOrderList(String s) throws JSONException {
		// Orders are taken from body.ddlb.
		List<BookOrder> bos = null;
		if (StringUtil.isEmpty(s)) {
			return bos;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String pblb = jobody.getString("ddlb");
			bos = g.fromJson(pblb, new TypeToken<List<BookOrder>>() {
			}.getType());
		}
		return bos;
	}

	/**
	 * 我的荣誉
	 * 
	 * @throws JSONException
	 */
	public static MyHonorVo getMyHonorVo(String s) throws JSONException {
		// The whole body maps onto MyHonorVo with no nested key.
		MyHonorVo myhonorvo = null;
		if (StringUtil.isEmpty(s)) {
			return myhonorvo;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			myhonorvo = g.fromJson(body, MyHonorVo.class);
		}
		return myhonorvo;
	}

	/**
	 * 获取手机号码
	 * 
	 * @throws JSONException
	 */
	public static String getFindPwdPhone(String s) throws JSONException {
		// Returns body.sjhm as plain text, without Gson.
		String phone = null;
		if (StringUtil.isEmpty(s)) {
			return phone;
		} else {
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			phone = jobody.getString("sjhm");
		}
		return phone;
	}

	/**
	 * 获取收藏点赞信息
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static List<CollectionAll> getCollectionAll(String s)
			throws JSONException {
		// Parses body.data_list into CollectionAll entries.
		List<CollectionAll> dcs = null;
		if (StringUtil.isEmpty(s)) {
			return dcs;
		} else {
			Gson g = new Gson();
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			String data_list = jobody.getString("data_list");

			dcs = g.fromJson(data_list, new TypeToken<List<CollectionAll>>() {
			}.getType());
		}
		return dcs;
	}

	/**
	 * 获取名医收藏Id
	 * 
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static String getsDoctorCollectId(String s) throws JSONException {
		// Reads body.favid; doctorCollectSucessId below reads an upper-case ID key instead.
		String id = null;
		if (StringUtil.isEmpty(s)) {
			return id;
		} else {
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			JSONObject jobody = new JSONObject(body);
			id = jobody.getString("favid");
		}
		return id;
	}
	
	public static String doctorCollectSucessId(String s) throws JSONException {
		// Unlike the other body readers, an empty body text is allowed here and leaves the result
		// null instead of being parsed.
		String id = null;
		if (StringUtil.isEmpty(s)) {
			return id;
		} else {
			JSONObject jo = new JSONObject(s);
			String body = jo.getString("body");
			if(StringUtil.isNotEmpty(body)){
				JSONObject jobody = new JSONObject(body);
				id = jobody.getString("ID");
			}
		}
		return id;
	}

	/**
	 * 取消名医收藏是否成功
	 * 
	 * @param s
	 * @throws JSONException
	 */
	public static boolean cancelDoctorCollectSucess(String s)
			throws JSONException {
		// True only when x-response-msg is exactly "Success", case sensitive; "success" gives
		// false, and a missing key throws.
		boolean f = false;
		if (StringUtil.isEmpty(s)) {
			return f;
		} else {
			JSONObject jo = new JSONObject(s);
			String str = jo.getString("x-response-msg");
			if (StringUtil.isNotEmpty(str) && str.equals("Success")) {
				f = true;
			}
		}
		return f;
	}
	
	public static int getNewsState(String s) throws JSONException{
		// Starts at -1 so that an empty reply or an empty meta text can be told apart from a real
		// code of 0; the code comes from meta.code, not x-response-code.
		int state = -1;
		if(!StringUtil.isEmpty(s)){
			JSONObject obj = new JSONObject(s);
			String body = obj.getString("meta");
			if(StringUtil.isNotEmpty(body)){
				obj = new JSONObject(body);
				state = obj.getInt("code");
			}
		}
		return state;
	}
	
	
	/**
	 * 获取轮试图资讯
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static NewsHeadRespVo getNewsHead(String s) throws JSONException{
		// News replies carry their payload under data rather than body; here it maps onto
		// NewsHeadRespVo.
		NewsHeadRespVo nhrv = null;
		if(StringUtil.isEmpty(s)){
			return nhrv;
		}else{
			Gson g = new Gson();
			JSONObject obj = new JSONObject(s);
			String body = obj.getString("data");
			nhrv = g.fromJson(body, NewsHeadRespVo.class);
		}
		return nhrv;
	}
	
	/**
	 * 获取列表信息
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static NewsVo getNewsVo(String s) throws JSONException{
		// Same data envelope as getNewsHead, mapped onto NewsVo.
		NewsVo nv = null;
		if(StringUtil.isEmpty(s)){
			return nv;
		}else {
			Gson g = new Gson();
			JSONObject obj = new JSONObject(s);
			String body = obj.getString("data");
			nv = g.fromJson(body, NewsVo.class);
		}
		return nv;
	}
	
	/**
	 * 获取新闻详细
	 * @param s
	 * @return
	 * @throws JSONException
	 */
	public static NormalNew getNormalNews(String s) throws JSONException{
		// Same data envelope, mapped onto NormalNew.
		NormalNew nn = null;
		if(StringUtil.isEmpty(s)){
			return nn;
		}else {
			Gson g = new Gson();
			JSONObject obj = new JSONObject(s);
			String body = obj.getString("data");
			nn = g.fromJson(body, NormalNew.class);
		}
		return nn;
	}

}
