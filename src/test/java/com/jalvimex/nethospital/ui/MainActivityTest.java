/*
 * Starts the app from its launcher and from MainActivity, switches between the four tabs, tests
 * the back press, and runs the update check both at start and from SettingActivity.
 * CheckUpdateRunnable.isChecking is a static flag shared across tests; main() and the settings
 * test wait for it to clear before starting, so one test's check does not run into the next. The
 * daily-check test lowers the installed versionCode, mounts external storage, removes the network,
 * and uses the lastCheckUpdate preference to show that a check happens at most once a day.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.runnable.CheckUpdateRunnable;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The start, the four tabs, back, and the update check (at start and from Settings). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits until no update check is running, then starts a fresh MainActivity, which may start a
     * check of its own.
     */
    private MainActivity main() throws Exception {
        AppHost.waitUntil(() -> !CheckUpdateRunnable.isChecking);
        return AppHost.start(new Intent(app, MainActivity.class));
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Advancing by 0 runs the main-thread work that the click posted, without moving the
        // clock.
        AppHost.advance(0);
    }

    private static boolean shown(Activity a, int id) {
        // A view missing from the current layout counts as not shown instead of throwing.
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    @Test
    public void splashThenHomeTab() throws Exception {
        Activity splash = AppHost.startLauncher();
        // After 2000 the splash must still be open; it is then polled in steps of 500 until it
        // finishes.
        AppHost.advance(2000);
        assertFalse(splash.isFinishing());
        AppHost.waitUntil(() -> {
            AppHost.advance(500);
            return splash.isFinishing();
        });
        Activity main = AppHost.startNext(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.main_tab_btn_home).isSelected());
        assertTrue(shown(main, R.id.departments));
    }

    @Test
    public void tabsAndBack() throws Exception {
        MainActivity main = main();
        tap(main, R.id.main_tab_btn_hospital);
        final ListView doctors = (ListView) main.findViewById(R.id.XList_hospital);
        // The doctor list fills asynchronously, so the test waits for its first row.
        AppHost.waitUntil(() -> AppHost.rows(doctors).size() > 0);
        assertTrue(main.findViewById(R.id.main_tab_btn_hospital).isSelected() && doctors.isShown());
        assertFalse(shown(main, R.id.departments));

        tap(main, R.id.main_tab_btn_news);
        assertTrue(shown(main, R.id.mListview));
        tap(main, R.id.main_tab_btn_home);
        assertTrue(shown(main, R.id.departments));

        tap(main, R.id.main_tab_btn_me);
        // While logged out, the me tab starts LoginActivity and leaves the home tab selected.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.main_tab_btn_home).isSelected() && shown(main, R.id.departments));

        main.onBackPressed();
        assertEquals("再按一次退出程序", AppHost.toast());
        // Waits 2.1 s of wall-clock time, so the next press counts as a first press again and does
        // not exit; only the third, quick press moves the task to the back.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing() || shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void dailyCheckAsksAndDownloadsTheNewApk() throws Exception {
        // The installed app is one version behind the server's (206).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 205;
        // The download needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = main();
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，马上更新？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One main-thread task at a time, so the progress notification is seen before the download ends.
        while (!"开始后台下载".equals(AppHost.toast())) {
            // Runs main-thread tasks one at a time and stops at the toast, so notification 101 is
            // read while the download is still under way, with a maximum of 100.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification progress = shadowOf(nm).getNotification(101);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        AppHost.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent points at the downloaded APK, which must not be empty, and by then
        // the progress notification is gone.
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertNull(shadowOf(nm).getNotification(101));

        // Once a day: a second start on the same day asks nothing, nor does a start without a network.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // A second start on the same day, with lastCheckUpdate set, must show no dialog.
        main();
        // Removing the date would allow a new check, but with no active network none is made.
        SharedPreferencesUtil.getInstance(app).removeKey("lastCheckUpdate");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main();
        // The sleep gives a check time to start before waiting for isChecking to clear, so a check
        // that has not begun yet is not taken as finished.
        Thread.sleep(1000);
        AppHost.waitUntil(() -> !CheckUpdateRunnable.isChecking);
        // Neither start added a dialog.
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void settingsCheckSaysNoHigherVersion() throws Exception {
        AppHost.waitUntil(() -> !CheckUpdateRunnable.isChecking);
        SettingActivity settings = AppHost.start(new Intent(app, SettingActivity.class));
        tap(settings, R.id.relative_personal_gengxin);
        // The installed versionCode is not lowered here, so the check ends with this toast and
        // shows no dialog.
        AppHost.waitUntil(() -> "没有发现更高版本，无需更新".equals(AppHost.toast()));
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
    }
}
