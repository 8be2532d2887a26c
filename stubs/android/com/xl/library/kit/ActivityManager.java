// Stand-in for the unpublished framework com.xl.library: the stack of open activities.
package com.xl.library.kit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the activities that are alive, oldest first. Base activities push themselves in onCreate and pop
 * themselves in onDestroy; the pop-all methods finish the tracked activities.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final Stack<Activity> mActivities = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** Adds an activity on top of the stack (called from onCreate). */
    public synchronized void pushActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.push(activity);
        }
    }

    /** Removes an activity from the stack without finishing it (called from onDestroy). */
    public synchronized void popActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
        }
    }

    /** Finishes and forgets every tracked activity. */
    public void popAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            finish(all.get(i));
        }
    }

    /** Finishes every tracked activity except the instances of {@code keep}, which stay on the stack. */
    public void popAllActivityExceptOne2(Class<?> keep) {
        List<Activity> others = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : mActivities) {
                if (keep == null || !keep.isInstance(activity)) {
                    others.add(activity);
                }
            }
            mActivities.removeAll(others);
        }
        for (int i = others.size() - 1; i >= 0; i--) {
            finish(others.get(i));
        }
    }

    private static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
