package com.telvotor.sportsbox;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the utils that have no activity at hand.
 */
public class MyApplication extends Application {

    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
