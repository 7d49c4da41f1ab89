/*
 * Every call opens the same private preferences file by name, so a value written by one screen is
 * read by any other through the same key.
 */
package com.telvotor.sportsbox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's one SharedPreferences file.
 */
public class SPUtil {
    private static final String FILE_NAME = "sportsbox";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString that
        // follows already sees the value.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Gives "" when the key is absent.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void remove(Context context, String key) {
        // After removal, getString returns "" again for this key.
        sp(context).edit().remove(key).apply();
    }
}
