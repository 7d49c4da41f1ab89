/*
 * Adds only the constructor used for XML inflation, so it behaves as a plain RecyclerView.
 */
package com.telvotor.sportsbox.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EmptyRecyclerView extends RecyclerView {

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
