/*
 * Keeps the application context in a static field from process start, so static code such as
 * MainActivity's preferences needs no activity; it is null before onCreate.
 */
package com.pelnolix.storiesfromlife;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives the adapters a context outside of any activity.
 */
public class MyAppContext extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
