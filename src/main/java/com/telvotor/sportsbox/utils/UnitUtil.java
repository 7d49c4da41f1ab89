/*
 * Converts dp to whole pixels using the display density from MyApplication.sContext.
 */
package com.telvotor.sportsbox.utils;

import com.telvotor.sportsbox.MyApplication;

public class UnitUtil {

    public static int dip2px(float dpValue) {
        float scale = MyApplication.sContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
