/*
 * Keeps one process-wide record of the foreground activity. As lifecycle callbacks, it stores each
 * activity on resume and clears it on pause, and code in the package reads it through
 * getCurrentActivity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * volatile so that a read on another thread sees the latest write from the lifecycle
     * callbacks; it is null when no tracked activity is resumed.
     */
    private volatile Activity currentActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The field is cleared only when the paused activity is the one stored, so a pause from
        // some other activity never wipes out a newer resumed one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
