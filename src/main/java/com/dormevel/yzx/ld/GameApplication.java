/*
 * Keeps one AppLifecycleHandler registered for activity lifecycle callbacks from application
 * creation until termination, using the same field for both calls so unregistering removes exactly
 * the instance that was registered.
 */
package com.dormevel.yzx.ld;

import android.app.Application;

import com.valvatro.jsp.AppLifecycleHandler;

public class GameApplication extends Application {
    private AppLifecycleHandler handler = new AppLifecycleHandler();
    @Override
    public void onCreate() {
        super.onCreate();
        //注册一下AppLifecycleHandler
        registerActivityLifecycleCallbacks(handler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //反注册一下AppLifecycleHandler
        unregisterActivityLifecycleCallbacks(handler);
    }
}
