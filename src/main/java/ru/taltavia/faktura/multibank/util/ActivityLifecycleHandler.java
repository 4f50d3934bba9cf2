/*
 * Counts started activities: the count rises on start, falls on stop and never goes below zero. It
 * also remembers the latest BaseActivity to be created, started or resumed, and drops that
 * reference only when the same activity is destroyed.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

/**
 * Tracks the BaseActivity currently shown and how many activities are started, so the app knows
 * whether it is in the foreground.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private BaseActivity baseActivity;
    /**
     * Example: A starts (1), B starts (2), A stops (1): still in the foreground; B stops (0): in
     * the background.
     */
    private int startedCount;

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public boolean isApplicationInForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        track(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        track(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        track(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == baseActivity) {
            baseActivity = null;
        }
    }

    /**
     * Other activity types are ignored, so the last BaseActivity stays current while a plain
     * activity is on top.
     */
    private void track(Activity activity) {
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
    }
}
