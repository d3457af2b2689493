/*
 * Tells whether the application is in the background by counting activity starts and stops across
 * every activity. The constructor stores the newest instance in a static field, so the static
 * check works from anywhere once the handler is registered.
 */
package com.valvatro.jsp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts started and stopped activities of the application to tell when it has gone to the background. */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Only the most recently constructed handler is consulted; before any exists, the app is
     * reported as in the foreground.
     */
    private static AppLifecycleHandler current;
    private int started;
    private int stopped;

    public AppLifecycleHandler() {
        current = this;
    }

    public static boolean isApplicationInBackground() {
        // For example, 3 starts and 3 stops give true, while 3 starts and 2 stops give false.
        return current != null && current.started <= current.stopped;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
