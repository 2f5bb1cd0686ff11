/*
 * Keeps one process-wide stack of activities that callers add as they are created and remove as
 * they are destroyed. The finish methods take activities off the stack and call finish on any not
 * already finishing. They can target the most recently added one, every instance of one class, or
 * every instance but one class.
 */
package com.jalvimex.nethospital.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps a single entry per activity even if it is added twice.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** Takes a destroyed activity off the stack without finishing it. */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes the activity added last. */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing first means a later removeActivity for the same activity finds nothing and
            // does nothing.
            activityStack.remove(activity);
            // Skipping activities already finishing avoids calling finish twice on one that is
            // closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activityStack, and removing
        // from the stack while iterating it directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // An exact class match, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllExceptActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
