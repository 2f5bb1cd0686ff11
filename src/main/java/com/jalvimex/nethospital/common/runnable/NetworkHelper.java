/*
 * Turns each screen request into a Call that the private execute method runs off the main thread.
 * A Call builds form fields with params and posts to Constants.PRODUCT_BASE_URL plus a path; the
 * favourite requests go through HospitalService instead. It then unwraps the reply envelope with
 * body or json. A failure inside a Call travels as a NetException carrying the code to report, and
 * any other exception becomes 900. Results are posted back through a Handler on the main looper,
 * so listeners run only on the UI thread. No state is kept between requests, and each parse uses a
 * new Gson.
 */
package com.jalvimex.nethospital.common.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.DoctorForDepartment;
import com.jalvimex.nethospital.common.entity.HospitalInfo;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.WaitforCallData;
import com.jalvimex.nethospital.common.entity.WaitforCallJHList;
import com.jalvimex.nethospital.common.entity.WaitforcallQListInfo;
import com.jalvimex.nethospital.common.entity.response.ZBBaseResponse;
import com.jalvimex.nethospital.common.entity.response.ZBCollent;
import com.jalvimex.nethospital.common.entity.response.ZBDepartmentItem;
import com.jalvimex.nethospital.common.entity.response.ZBDepartmentpage;
import com.jalvimex.nethospital.common.entity.response.ZBDiseaseHome;
import com.jalvimex.nethospital.common.entity.response.ZBDoctorInfo;
import com.jalvimex.nethospital.common.entity.response.ZBDoctorOtherPaiban;
import com.jalvimex.nethospital.common.entity.response.ZBDoctorPaiban;
import com.jalvimex.nethospital.common.entity.response.ZBHomeGetData;
import com.jalvimex.nethospital.common.entity.response.ZBHospital;
import com.jalvimex.nethospital.common.entity.response.ZBHospitalDepts;
import com.jalvimex.nethospital.common.entity.response.ZBHospitalInfo;
import com.jalvimex.nethospital.common.entity.response.ZBSearchData;
import com.jalvimex.nethospital.common.entity.response.ZBSearchDoctorList;
import com.jalvimex.nethospital.common.entity.response.ZBSearchHospital;
import com.jalvimex.nethospital.common.entity.response.ZBfavorite;
import com.jalvimex.nethospital.common.entity.vo.HospitalInfoVo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;
import com.jalvimex.nethospital.service.HospitalService;
import com.jalvimex.nethospital.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens' calls to the hospital server. Each runs on ThreadPoolUtil and reports on the main
 * thread: onPreExecute first, then OnNetOperateSuccess with the parsed body, or OnNetOperateError
 * with the reply's code and message (0 when no reply came, 900 when it did not parse).
 */
public class NetworkHelper {

    /**
     * Callbacks for one request, told apart by the caller's requestCode. For each request
     * onPreExecute is posted once, followed by exactly one of the other two.
     */
    public interface OnNetOperateResponseListener {
        void onPreExecute(int requestCode);

        void OnNetOperateSuccess(int requestCode, Object result);

        void OnNetOperateError(int requestCode, int errorCode, String errorMsg);
    }

    /**
     * Carries the code that execute passes to OnNetOperateError: the reply's own code, 0 when no
     * reply came, or 900.
     */
    private static class NetException extends Exception {
        final int code;

        NetException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * One request's work, run on a pool thread. Its return value becomes the success result, and
     * anything it throws becomes the error.
     */
    private interface Call {
        Object run() throws Exception;
    }

    public static void getHotSearch(int requestCode, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // The body is a generic list, so the type is captured by an anonymous TypeToken; a
                // class literal cannot carry List<String>.
                return body(post("/app/hotSearch", params()), new TypeToken<ZBBaseResponse<List<String>>>() {
                }.getType());
            }
        });
    }

    public static void getSearchData(int requestCode, final String keyword, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post("/app/search", params("keyword", keyword)), ZBSearchData.class);
            }
        });
    }

    public static void getSearchHospital(int requestCode, final String keyword, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post("/app/searchHospital", params("keyword", keyword)), ZBSearchHospital.class);
            }
        });
    }

    public static void getHomeHospital(int requestCode, final int page, final String areaNum, final String rankNum,
                                       final String hospitalLevel, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // "" + page turns the number into text, so page 3 is sent as pageNo "3". The
                // filter arguments go into the map as given, including null.
                return body(post("/app/hospitalPage", params("pageNo", "" + page, "areaNum", areaNum, "rankNum", rankNum,
                        "hospitalLevel", hospitalLevel)), ZBHospital.class);
            }
        });
    }

    public static void getHomedata(int requestCode, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post("/app/index", params()), ZBHomeGetData.class);
            }
        });
    }

    public static void getdepartmentFordoctor(int requestCode, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // An anonymous TypeToken again keeps the element type, so Gson builds
                // DoctorForDepartment objects and not plain maps.
                return body(post("/app/standardDept", params()),
                        new TypeToken<ZBBaseResponse<ArrayList<DoctorForDepartment>>>() {
                        }.getType());
            }
        });
    }

    public static void getSearchDoctorList(int requestCode, final int page, final String areaNum, final String deptCode,
                                           final String rankNum, final String doctorTitle, final String hospitalLevel,
                                           OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // Keys and values alternate in params: six filters plus the page number make seven
                // pairs.
                return body(post("/app/doctorPage", params("pageNo", "" + page, "areaNum", areaNum, "deptCode", deptCode,
                        "rankNum", rankNum, "doctorTitle", doctorTitle, "hospitalLevel", hospitalLevel)), ZBSearchDoctorList.class);
            }
        });
    }

    public static void getDiseaseHomedata(int requestCode, final String diseaseId, final String diseaseName,
                                          OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post("/app/diseaseHome", params("diseaseId", diseaseId, "diseaseName", diseaseName)), ZBDiseaseHome.class);
            }
        });
    }

    public static void getDepartmentdata(int requestCode, final String deptId, final String deptName,
                                         OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post("/app/departmentHome", params("deptId", deptId, "deptName", deptName)), ZBDepartmentItem.class);
            }
        });
    }

    public static void getDoctorInfo(int requestCode, final String doctorId, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post("/app/doctorHome", params("doctorId", doctorId)), ZBDoctorInfo.class);
            }
        });
    }

    public static void getFavFlag(int requestCode, final String doctorId, OnNetOperateResponseListener listener,
                                  final String hospitalId) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // Goes through HospitalService with the stored user's token instead of post.
                // token() gives null when no user is stored, and the reply is checked by body like
                // every other reply.
                return body(HospitalService.isDoctorCollect(hospitalId, doctorId, token()), ZBCollent.class);
            }
        });
    }

    public static void getfavorite(int requestCode, final String doctorName, final String doctorId,
                                   OnNetOperateResponseListener listener, Context context, final String hospitalId,
                                   final String hospitalName) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(HospitalService.doctorCollect(doctorId, doctorName, hospitalId, hospitalName, token()), ZBfavorite.class);
            }
        });
    }

    public static void getCancelfavorite(int requestCode, final String favid, OnNetOperateResponseListener listener,
                                         Context context) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // Only the code and a non-null body are checked. The body is kept as a raw
                // JsonElement, which is what the listener receives.
                return body(HospitalService.cancelDoctorCollect(favid, token()), new TypeToken<ZBBaseResponse<JsonElement>>() {
                }.getType());
            }
        });
    }

    public static void getHospitalDepts(int requestCode, final String hospitalId, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // hospitalId is part of the path, so the form map is empty.
                return body(post("/app/hospitalDepts/" + hospitalId, params()), ZBHospitalDepts.class);
            }
        });
    }

    public static void HospitalHome(int requestCode, final String hospitalId, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // The assignment fixes T as HospitalInfoVo, and the listener gets the inner
                // HospitalInfo and not the wrapper.
                HospitalInfoVo vo = body(post("/app/hospitalHome/" + hospitalId, params()), ZBHospitalInfo.class);
                HospitalInfo info = vo.getHop_info();
                // A reply with code 200 and a body but no hop_info is reported as a parse failure
                // with code 900, so OnNetOperateSuccess never receives null.
                if (info == null) {
                    throw new NetException(900, "数据解析失败");
                }
                return info;
            }
        });
    }

    public static void getOfficeBydoctor(int requestCode, final String hospitalId, final String officeId,
                                         OnNetOperateResponseListener listener, PtrCustomFrameLayout ptrFrame) {
        // The only request here that passes a pull-to-refresh frame, so only this one has its
        // refresh ended by execute when it fails.
        execute(requestCode, listener, ptrFrame, new Call() {
            public Object run() throws Exception {
                return body(post("/app/deptDoctors/" + hospitalId + "/" + officeId, params()), ZBDepartmentpage.class);
            }
        });
    }

    public static void getOfficedata(int requestCode, final String hospitalId, final String officeId,
                                     OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // json checks the envelope like body does but gives the listener the body written
                // back as a JSON string, leaving its parsing to the caller.
                return json(post("/app/deptDates/" + hospitalId + "/" + officeId, params()));
            }
        });
    }

    public static void getDoctorPaiban(int requestCode, final String doctorId, String type, final String officeId,
                                       String hospitalId, OnNetOperateResponseListener listener)
            throws UnsupportedEncodingException {
        // Built on the caller's thread before execute, so an UnsupportedEncodingException reaches
        // the caller and no callback is posted. "" + type turns a null type into the text "null";
        // type "2" with hospital H1 gives /app/schedule/H1?type=2.
        final String path = "/app/schedule/" + hospitalId + "?type=" + URLEncoder.encode("" + type, "UTF-8");
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return body(post(path, params("doctorId", doctorId, "officeId", officeId)), ZBDoctorPaiban.class);
            }
        });
    }

    public static void getDoctorOtherPaiban(int requestCode, final String doctorId, final String hospitalId,
                                            OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // hospitalId goes both into the path and into the form fields.
                return body(post("/app/otherSchedule/" + hospitalId, params("doctorId", doctorId, "hospitalId", hospitalId)),
                        ZBDoctorOtherPaiban.class);
            }
        });
    }

    public static void getWaitforcallHospital(int requestCode, OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                return json(post("/app/queueHospitals", params()));
            }
        });
    }

    public static void getWaitforcalldata(int requestCode, final String hospitalId, final int kind,
                                          OnNetOperateResponseListener listener) {
        execute(requestCode, listener, null, new Call() {
            public Object run() throws Exception {
                // This reply has its own shape, so it is parsed directly with Gson after reply's
                // null check. Success depends only on the nested list being present, not on an
                // envelope code.
                WaitforCallData data = new Gson().fromJson(reply(post("/app/queue/" + hospitalId + "/" + kind, params())),
                        WaitforCallData.class);
                // A missing level anywhere, whether the whole object, its data or jhlist, leaves
                // list null.
                WaitforCallJHList list = data == null || data.getData() == null ? null : data.getData().getJhlist();
                if (list == null || list.getQlist() == null) {
                    // Both cases use code 900. A missing list gives the parse-failure text, while
                    // a list without qlist passes on the server's qmsg as the message.
                    throw new NetException(900, list == null ? "数据解析失败" : list.getQmsg());
                }
                // Copied into a new ArrayList, so the result does not share the parsed object's
                // list.
                return new ArrayList<WaitforcallQListInfo>(list.getQlist());
            }
        });
    }

    private static void execute(final int requestCode, final OnNetOperateResponseListener listener,
                                final PtrCustomFrameLayout ptrFrame, final Call call) {
        // Bound to the main looper whatever thread calls, and both posts below go to that one
        // queue.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted before the work is submitted, so it is queued ahead of the result post and
        // onPreExecute runs first, even when execute is called from the main thread.
        handler.post(new Runnable() {
            public void run() {
                listener.onPreExecute(requestCode);
            }
        });
        ThreadPoolUtil.execute(new Runnable() {
            public void run() {
                Object result = null;
                int code = 0;
                String msg = null;
                boolean ok = false;
                try {
                    // ok turns true only when run returns normally, so a null return still counts
                    // as success.
                    result = call.run();
                    ok = true;
                } catch (NetException e) {
                    code = e.code;
                    msg = e.getMessage();
                } catch (Exception e) {
                    code = 900;
                    msg = "数据解析失败";
                }
                // result, code, msg and ok are reassigned above, so the inner Runnable needs final
                // copies to capture them.
                final Object data = result;
                final int errorCode = code;
                final String errorMsg = msg;
                final boolean success = ok;
                handler.post(new Runnable() {
                    public void run() {
                        if (success) {
                            listener.OnNetOperateSuccess(requestCode, data);
                        } else {
                            // The refresh is ended here only on failure; on success it is left to
                            // the listener.
                            if (ptrFrame != null) {
                                ptrFrame.refreshComplete();
                            }
                            listener.OnNetOperateError(requestCode, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    private static String post(String path, Map<String, String> params) {
        // Prepends the base URL to the path; reply treats a null result as no connection.
        return UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + path, params, false);
    }

    /**
     * Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException at the
     * last key, a repeated key keeps its last value, and no arguments give an empty map.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static String token() {
        // Reads the user through HiApplcation, which may load it from SharedPreferences, and gives
        // null when there is no user.
        User user = HiApplcation.getInstance().getCurrentUser();
        return user == null ? null : user.getTOKEN();
    }

    private static String reply(String reply) throws NetException {
        // A null reply means nothing came back, and it is reported as code 0.
        if (reply == null) {
            throw new NetException(0, "网络连接失败");
        }
        return reply;
    }

    private static <T> T body(String reply, Type type) throws NetException {
        // T is unchecked, so only the type argument decides what Gson builds. An empty reply makes
        // fromJson return null, which is caught just below.
        ZBBaseResponse<T> response = new Gson().fromJson(reply(reply), type);
        if (response == null) {
            throw new NetException(900, "数据解析失败");
        }
        // Checked in order: a null reply gives 0, an unparsed reply 900, a code other than 200 the
        // reply's own code and message, and a missing body 900.
        if (response.getCode() != 200) {
            throw new NetException(response.getCode(), response.getMsg());
        }
        if (response.getData() == null) {
            throw new NetException(900, "数据解析失败");
        }
        return response.getData();
    }

    private static String json(String reply) throws NetException {
        // body has already rejected a null body, so toString always has a value to write.
        JsonElement body = body(reply, new TypeToken<ZBBaseResponse<JsonElement>>() {
        }.getType());
        return body.toString();
    }
}
