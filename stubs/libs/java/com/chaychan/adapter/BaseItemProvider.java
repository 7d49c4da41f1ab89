/*
 * Stand-in for chaychan's BaseItemProvider (served only by JitPack): one row type of a
 * MultipleItemRvAdapter, with its layout, its binding and its row taps.
 */
package com.chaychan.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
