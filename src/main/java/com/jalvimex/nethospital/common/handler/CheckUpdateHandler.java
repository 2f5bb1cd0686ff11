/*
 * Drives the app update flow on the handler's thread: it compares version codes, asks the user
 * whether to update, shows download progress in a notification and finally opens the package
 * installer. A CHECKVERSION message carries the local and server version codes. If the server code
 * is higher, a confirmation dialog appears, and confirming while a network is available builds the
 * notification and starts a thread running CheckUpdateRunnable in download mode with this handler.
 * Messages with what DOWNLOADING, DOWNLOAD_FINISH or DOWNLOAD_ERROR then either update the
 * notification or cancel it, followed by an install or an error toast. The notification manager
 * and builder are shared fields set only in downloadApk.
 */
package com.jalvimex.nethospital.common.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.runnable.CheckUpdateRunnable;
import com.jalvimex.nethospital.common.util.NetWorkUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 检查更新
 */
public class CheckUpdateHandler extends Handler {

    /**
     * Values 1 to 5 are compared against msg.what to select the five branches of handleMessage.
     */
    public final int DOWNLOADING = 1;
    public final int DOWNLOAD_FINISH = 2;
    public final int DOWNLOAD_ERROR = 3;

    public final int CHECKVERSION = 4;
    public final int NETWORD_ERROR = 5;

    /**
     * A single fixed id, so each progress update replaces the same notification and cancel removes
     * it.
     */
    public static final int NOTIFICATION_ID = 101;
    /**
     * Both fields stay null until downloadApk runs; the download branches test them, so those
     * messages do nothing before a download has started from this instance.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * Every message is dropped once the activity has been collected; while it lives, it serves as
     * the context for dialogs, notifications and the install intent.
     */
    WeakReference<Activity> activity;

    public CheckUpdateHandler(Activity mainActivity) {
        activity = new WeakReference<Activity>(mainActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.get() != null) {
            switch (msg.what) {
                case DOWNLOADING:
                    if (null != notificationManager && null != mBuilder) {
                        // arg1 is used as a percentage: with arg1 = 42, the bar stands at 42 of
                        // 100 and the text reads "42%".
                        mBuilder.setProgress(100, msg.arg1, false)
                                .setContentText(msg.arg1 +"%");
                        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                    }
                    break;
                case DOWNLOAD_FINISH:
                    // Installation happens only if the notification manager exists, that is, only
                    // after a download was started by this handler instance.
                    if (null != notificationManager) {
                        notificationManager.cancel(NOTIFICATION_ID);
                        // The Bundle supplies the directory under "apkPath" and the file name
                        // under "apkName"; installApk joins them into one File.
                        Bundle b = msg.getData();
                        String apkName = b.getString("apkName");
                        String path = b.getString("apkPath");
                        installApk(activity.get(), path, apkName);
                    }
                    break;
                case DOWNLOAD_ERROR:
                    if (null != notificationManager) {
                        notificationManager.cancel(NOTIFICATION_ID);
                        ToastUtil.INSTANCE. showTextToast("获取更新失败");
                    }
                    break;
                case CHECKVERSION:
                    Bundle bundle = msg.getData();
                    // The server code is read under the key "service"; missing keys give 0, so a
                    // message without both codes shows no dialog because 0 < 0 is false.
                    int local = bundle.getInt("local");
                    int server = bundle.getInt("service");
                    String url = bundle.getString("url");
                    String desc = bundle.getString("desc");
                    String name = bundle.getString("name");
                    // isShowTips defaults to false, which suppresses the no-update toast below.
                    boolean isShowTips = bundle.getBoolean("isShowTips", false);
                    Log.e("versionCode++++++++++",server+"--------------"+local);
                    // For example, local 12 and server 13 opens the dialog, while 13 and 13 shows
                    // the toast only when isShowTips is true.
                    if (local < server) {
                        showNoticeDialog(this, name, url, desc, isShowTips);
                    } else {
                        if (isShowTips && activity.get() != null) {
                            ToastUtil.INSTANCE. showTextToast("没有发现更高版本，无需更新");
                        }
                    }
                    break;
                case NETWORD_ERROR:
                    ToastUtil.INSTANCE. showTextToast("网络未连接");
                    break;
            }
            // The base class handling runs after the switch, and only while the activity is still
            // alive.
            super.handleMessage(msg);
        }
    }

    /**
     * 强制升级
     * @param handler
     * @param appName
     * @param url
     * @param desc
     * @param isShowTips
     */
    public void showForcedDialog(CheckUpdateHandler handler, String appName, String url, String desc, boolean isShowTips){
        // Shows a confirmation dialog whose positive button starts the download when a network is
        // available; the negative button only closes it.
        if (activity.get()!=null) {
            Dialog alertDialog = new AlertDialog.Builder(activity.get())
                    .setTitle("提示")
                    .setMessage("发现新版本，马上更新？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked at click time, not when the dialog
                                    // was built, so a connection lost in between is caught here.
                                    if (NetWorkUtil.isNetworkAvailable(activity.get())) {
                                        ToastUtil.INSTANCE. showTextToast("开始后台下载");
                                        downloadApk(activity.get(), appName, url, handler, isShowTips);//有更新
                                    } else {
                                        ToastUtil.INSTANCE. showTextToast("网络未连接");
                                    }
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();// 创建

            alertDialog.show();
        }

    }

    /**
     * 检查更新弹出框
     * @param handler
     * @param appName
     * @param url
     * @param desc
     * @param isShowTips
     */
    public void showNoticeDialog(CheckUpdateHandler handler, String appName, String url, String desc, boolean isShowTips) {
        // Skipped when the activity is gone, since the AlertDialog needs a live context.
        if (activity.get()!=null) {
            Dialog alertDialog = new AlertDialog.Builder(activity.get())
                    .setTitle("提示")
                    .setMessage("发现新版本，马上更新？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (NetWorkUtil.isNetworkAvailable(activity.get())) {
                                        ToastUtil.INSTANCE. showTextToast("开始后台下载");
                                        // The handler passed in becomes the target of the download
                                        // thread's messages, which closes the loop back into
                                        // handleMessage.
                                        downloadApk(activity.get(), appName, url, handler, isShowTips);//有更新

                                    } else {
                                        ToastUtil.INSTANCE. showTextToast("网络未连接");
                                    }
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).create();// 创建

            alertDialog.show();
        }
    }

    /* 下载apk */

    private void downloadApk(Activity activity, String appName, String url, CheckUpdateHandler handler, boolean isShowTips) {
        // The same text serves as the notification title and is handed to CheckUpdateRunnable.
        String tickerText = activity.getString(R.string.app_name) + " " + appName;
        // Assigning the shared fields here is what enables the DOWNLOADING, DOWNLOAD_FINISH and
        // DOWNLOAD_ERROR branches.
        notificationManager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(activity);

        mBuilder.setWhen(System.currentTimeMillis())// 设置时间发生时间
                .setContentTitle(tickerText)  //设置通知栏title
                .setContentText("0%")  //下载百分比
                .setProgress(100, 0, false)//参数的意思分别是 maxProgress 最大进度 Progress 当前进度 indeterminate 不确定的
                .setTicker("开始下载安装包...")// 设置状态栏的显示的信息
                .setSmallIcon(R.mipmap.ic_launcher);// 设置图标

        // Posted once at 0% before the thread starts, so progress messages have a notification to
        // replace.
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        // Runs on a new plain thread rather than the pool; the runnable receives the current
        // version code, this handler, the download mode, the title and the URL.
        Thread t = new Thread(new CheckUpdateRunnable(CheckUpdateRunnable.getVersionCode(activity), handler, isShowTips, CheckUpdateRunnable.CheckUpdateEnum.DOWNLOAD, tickerText, url));
        t.start();
    }

    private void installApk(Activity activity, String apkPath, String apkName) {
        // 下载完毕后，首先触发安装事件
        File apkfile = new File(apkPath, apkName);
        // If the file is missing, nothing happens and no message is shown.
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            // Lets the installer activity be started as a new task from this context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        }
    }

    public interface ShowNoticeDialogListener {
        void onPositiveClick();
    }
}
