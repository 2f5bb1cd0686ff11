package com.jalvimex.nethospital;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.GridView;

import com.jalvimex.nethospital.ui.MainActivity;
import com.jalvimex.nethospital.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The app's start, as README's start command runs it: the launcher activity, past the splash to
 * MainActivity, whose home tab fills from the stand-in server. It draws the screen into
 * target/start.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsOnTheHomeTabFilledFromTheServer() throws Exception {
        Activity splash = AppHost.startLauncher();
        assertTrue(splash instanceof SplashActivity);
        final Activity[] main = new Activity[1];
        AppHost.waitUntil(() -> {
            AppHost.advance(500);
            return splash.isFinishing();
        });
        main[0] = AppHost.startNext(splash);
        assertTrue(main[0] instanceof MainActivity);
        final GridView departments = (GridView) main[0].findViewById(R.id.departments);
        AppHost.waitUntil(() -> {
            ListAdapter adapter = departments.getAdapter();
            return adapter != null && adapter.getCount() > 0;
        });
        AppHost.drawPng(main[0], new File("target/start.png"));
        List<String> texts = AppHost.texts(main[0].getWindow().getDecorView());
        System.out.println("On screen: " + texts);
        assertTrue(texts.contains("首页"));
    }
}
