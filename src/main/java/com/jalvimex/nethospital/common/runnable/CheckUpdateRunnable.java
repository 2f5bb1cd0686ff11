/*
 * Runs one of two background jobs for app updates and reports to a CheckUpdateHandler through
 * Android messages. A CHECK posts to the version endpoint, parses the JSON reply and sends the
 * local and server version codes plus a download URL. A DOWNLOAD streams the file at apkUrl into a
 * download folder on external storage, sending throttled progress and then a finish message. The
 * static isChecking flag is shared by all instances and makes run() return at once while a check
 * or download is under way, and the static cancelUpdate flag lets other code stop a download loop.
 */
package com.jalvimex.nethospital.common.runnable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.handler.CheckUpdateHandler;
import com.jalvimex.nethospital.common.util.NumberFormatUtil;
import com.jalvimex.nethospital.common.util.RespUtil;
import com.jalvimex.nethospital.common.util.UrlConnectionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateRunnable implements Runnable {

    /**
     * Set at the start of checkUpdate() and download() and cleared at their end; it is static, so
     * one running job makes run() of every other instance return without work.
     */
    public static boolean isChecking = false;

    /**
     * Held weakly so a pending job does not keep the handler alive; every send below is skipped
     * once it has been collected.
     */
    private WeakReference<CheckUpdateHandler> mWeakReference;

    private boolean isShowTips = false;

    private int versionCode;

    private String apkName, apkUrl;

    private String mSavePath;

    /**
     * Read after each written chunk in download(); this class never sets it, so its value is up to
     * the caller.
     */
    public static boolean cancelUpdate = false;

    private CheckUpdateEnum type;

    public enum CheckUpdateEnum {
        CHECK, DOWNLOAD;
    }

    /**
     * Check-only constructor: apkName and apkUrl stay null, so with DOWNLOAD, new URL(null) throws
     * MalformedURLException and the handler gets DOWNLOAD_ERROR.
     */
    public CheckUpdateRunnable(int versionCode,CheckUpdateHandler handler,boolean isShowTips,CheckUpdateEnum type) {
        mWeakReference = new WeakReference<>(handler);
        this.isShowTips = isShowTips;
        this.type = type;
        this.versionCode = versionCode;
    }

    /**
     * The file is saved as versionName plus .apk, e.g. versionName 2.1.0 gives 2.1.0.apk in the
     * download folder.
     */
    public CheckUpdateRunnable(int versionCode,CheckUpdateHandler handler,boolean isShowTips,CheckUpdateEnum type,String versionName,String appUrl) {
        mWeakReference = new WeakReference<>(handler);
        this.isShowTips = isShowTips;
        this.apkUrl = appUrl;
        this.apkName = versionName+".apk";
        this.type = type;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        if(isChecking){
            return;
        }
        if(type==CheckUpdateEnum.CHECK){
            checkUpdate();
        }else if(type==CheckUpdateEnum.DOWNLOAD){
            download();
        }

    }

    /**
     * Posts an empty parameter map to the version endpoint, then sends CHECKVERSION. The bundle
     * always carries isShowTips, but local, service, url and name are added only when the reply
     * had state 200 and the handler is still alive, so a failed check shows up as missing keys. A
     * JSONException from parsing sends DOWNLOAD_ERROR instead.
     */
    public void checkUpdate(){
        isChecking = true;
        CheckUpdateHandler checkUpdateHandler = mWeakReference.get();
        try {
            Map<String,String> versionMap = new HashMap<String,String>();
            String body = UrlConnectionUtil.performPostRequest(Constants.PRODUCT_BASE_URL + "/app/checkVersion?t=android", versionMap, false);
            HashMap<String,String> mHashMap = getWebVersion(body);
            Log.e("GifHeaderParser", "checkUpdate: " + mHashMap);
            Bundle bundle = new Bundle();
            if (mHashMap != null&&checkUpdateHandler!=null) {
                bundle.putInt("local", versionCode);
                // VERSION comes back as a string and is turned into an int so it can be compared
                // with the local versionCode, e.g. "12" becomes 12.
                bundle.putInt("service", NumberFormatUtil.parseInt(mHashMap.get("VERSION")));
                Log.e("versionCode", versionCode+"");
                bundle.putString("url", mHashMap.get("url"));
                bundle.putString("name", "新版本");
            }
            bundle.putBoolean("isShowTips", isShowTips);
            if (checkUpdateHandler != null) {
                Message msg = checkUpdateHandler.obtainMessage();
                msg.what = checkUpdateHandler.CHECKVERSION;
                msg.setData(bundle);
                checkUpdateHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(checkUpdateHandler!=null) {
                checkUpdateHandler.sendEmptyMessage(checkUpdateHandler.DOWNLOAD_ERROR);
            }
        }
        isChecking = false;
    }

    private void download() {
        isChecking = true;
        CheckUpdateHandler handler = mWeakReference.get();
        try {
            // Runs only when external storage is mounted; otherwise nothing is sent and isChecking
            // is simply cleared.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdPath = Environment.getExternalStorageDirectory()+"";
                // Files go under download at the external storage root; mkdir below creates just
                // that one folder level.
                mSavePath = sdPath + "/download";
                URL url = new URL(apkUrl);

                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }

                // Opening with FileOutputStream replaces any existing file of the same name.
                FileOutputStream fos = new FileOutputStream(new File(mSavePath, apkName));
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024*4];
                Long oldTimeMillis = System.currentTimeMillis();
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    // read returns -1 at the end of the stream, and the <= 0 test also treats a
                    // zero-byte read as the end; DOWNLOAD_FINISH then carries the folder and file
                    // name so the receiver can locate the apk.
                    if (numread <= 0) {
                        // 下载完成
                        if (handler!=null) {
                            Message msg = handler.obtainMessage();
                            msg.what = handler.DOWNLOAD_FINISH;
                            Bundle bundle = new Bundle();
                            bundle.putString("apkPath", mSavePath);
                            bundle.putString("apkName", apkName);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                        break;
                    }

                    fos.write(buf, 0, numread);
                    count += numread;
                    if (handler!=null) {
                        // 设置进度条
                        Message msg = handler.obtainMessage();
                        msg.what = handler.DOWNLOADING;
                        // Percent done from bytes so far over Content-Length, e.g. 2,048 of 8,192
                        // bytes gives 25.
                        msg.arg1 = (int) (((float) count / (float) (length)) * 100);
                        // At most one progress message per second; messages built in between are
                        // dropped, so the last percentage sent may be below 100 before
                        // DOWNLOAD_FINISH arrives.
                        if (System.currentTimeMillis() - oldTimeMillis >= 1000) {
                            oldTimeMillis = System.currentTimeMillis();
                            handler.sendMessage(msg);
                        }
                    }
                } while (!cancelUpdate);// 点击取消就停止下载.

                fos.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if(handler!=null) {
                handler.sendEmptyMessage(handler.DOWNLOAD_ERROR);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(handler!=null) {
                handler.sendEmptyMessage(handler.DOWNLOAD_ERROR);
            }
        }
        isChecking = false;
    }

    /**
     * Returns null unless res is non-null and its state is 200. The reply's body field holds a
     * JSON string that is parsed a second time; DOWNURLPREFIX is stored as url, the number fields
     * are stored as strings, and a missing key throws JSONException to the caller.
     */
    static public HashMap<String,String> getWebVersion(String res) throws JSONException {
        HashMap mHashMap = null;
        Log.e("GifHeaderParser", "getWebVersion: " + res);
        if (res != null) {
            int state = RespUtil.getState(res);
            if (state == 200) {
                mHashMap = new HashMap<String, String>();
                JSONObject json_tmp = new JSONObject(res);
                JSONObject json_content = new JSONObject(json_tmp.getString("body"));

                String DOWNURLPREFIX = json_content.getString("DOWNURLPREFIX");
                int EFFECTIVEFLAG = json_content.getInt("EFFECTIVEFLAG");
                int ID = json_content.getInt("ID");
                Long RELEASETIME = json_content.getLong("RELEASETIME");
                String VERSION = json_content.getString("VERSION");

                mHashMap.put("ID", ID + "");
                mHashMap.put("url", DOWNURLPREFIX);
                mHashMap.put("EFFECTIVEFLAG", EFFECTIVEFLAG + "");
                mHashMap.put("RELEASETIME", RELEASETIME + "");
                mHashMap.put("VERSION", VERSION);
            }
        }
        return mHashMap;
    }

    /**
     * Reads the versionCode of the installed package with the fixed name, and returns 0 when that
     * package is not found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                getPackageInfo("com.jalvimex.nethospital", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
