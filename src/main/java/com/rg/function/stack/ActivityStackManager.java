package com.rg.function.stack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app that are open now, oldest first. TBaseActivity adds each page when it
 * is created and removes it when it is destroyed.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity that is not of the given class, so that page is shown again.
     */
    public void finishAllExcept(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
