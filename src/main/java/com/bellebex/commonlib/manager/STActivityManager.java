package com.bellebex.commonlib.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, without holding them alive.
 */
public class STActivityManager {

    private static final STActivityManager instance = new STActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static STActivityManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Finished or collected activities are dropped before the new one is added.
        activities.removeIf(ref -> ref.get() == null || ref.get().isFinishing() || ref.get() == activity);
        activities.add(new WeakReference<>(activity));
    }
}
