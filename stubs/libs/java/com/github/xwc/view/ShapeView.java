/*
 * Stand-in for xwc's ShapeView (served only by JitPack): here a plain container.
 */
package com.github.xwc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeView extends FrameLayout {

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
