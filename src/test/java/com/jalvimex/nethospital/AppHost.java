package com.jalvimex.nethospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part of a run under Robolectric: starts activities as the system would, lets the
 * main looper and the app's background requests (to the stand-in server) run, and reads or draws
 * what a screen shows.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Runs the main looper, real time passing for background requests, until done holds. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed main-thread work (splash delays, countdowns) run. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts, resumes and shows the activity that intent names, in touch mode as on a phone used
     * by touch: a list keeps no selected row that a change of its data would scroll back to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    public static Activity startLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        return start(new Intent(main).setClassName(found.get(0).activityInfo.packageName,
                found.get(0).activityInfo.name));
    }

    /**
     * start(intent) for a screen with ultra-ptr's pull frame frameId: the header's scroll is made
     * instant, as it is timed by the clock that stands still while the looper idles and would
     * otherwise never end; and the animation time that an earlier test left ahead is dropped.
     * Frames run at the present moment rather than at a vsync ahead.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startWithPull(Intent intent, int frameId) throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        AnimationUtils.currentAnimationTimeMillis();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        PtrFrameLayout frame = (PtrFrameLayout) controller.get().findViewById(frameId);
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        return controller.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /** A finger dragged down the view from its top, as a pull to refresh. */
    public static void pull(View frame) {
        // The frame takes no pull until the last refresh's minimum loading time has passed.
        advance(1000);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** The next activity that the app asked to start, started in turn; null when none. */
    public static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** The texts of every shown TextView (buttons and edits too) under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    /** The row view that a list's own adapter (header and footer rows aside) makes for position. */
    public static View row(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(position, null, list);
    }

    /** The texts of each row of a list (header and footer rows aside), one string a row. */
    public static List<String> rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        int count = adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter().getCount()
                : adapter.getCount();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            out.add(String.join(" ", texts(row(list, i))));
        }
        return out;
    }

    /** The text shown by the latest toast (the app's toasts carry their own text views); null when none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : String.join(" ", texts(toast.getView()));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lays the activity's window out at a phone's size and draws it into a PNG file. */
    public static void drawPng(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
