/*
 * Stand-in for Android-PickerView's OptionsPickerBuilder (served only by JitPack).
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private int mLayoutRes;
    private CustomListener mCustomListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        mLayoutRes = res;
        mCustomListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        // Unlike the library, which has a default layout, this stub needs setLayoutRes: build
        // inflates mLayoutRes and calls its listener.
        return new OptionsPickerView<>(mContext, mLayoutRes, mCustomListener, mListener);
    }
}
