/*
 * Both overloads toast through MyApplication.sContext. They work without an activity, but only
 * after MyApplication.onCreate has set that context.
 */
package com.telvotor.sportsbox.utils;

import android.widget.Toast;

import com.telvotor.sportsbox.MyApplication;

/**
 * Short toasts on the application context.
 */
public class AppToast {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(MyApplication.sContext, resId, Toast.LENGTH_SHORT).show();
    }
}
