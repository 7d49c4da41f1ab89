/*
 * Adds only the constructor used for XML inflation, so it behaves as a plain ViewPager.
 */
package com.telvotor.sportsbox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
