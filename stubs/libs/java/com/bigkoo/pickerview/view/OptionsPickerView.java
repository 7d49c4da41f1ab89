/*
 * Stand-in for Android-PickerView's OptionsPickerView (served only by JitPack): one wheel of the
 * given items; returnData() reports the position on it.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mSelectListener;
    private final NumberPicker mWheel;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener selectListener) {
        super(context, layoutRes, customListener);
        mSelectListener = selectListener;
        List<NumberPicker> wheels = new ArrayList<>();
        findWheels(mContentView, wheels);
        mWheel = wheels.get(0);
    }

    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(optionsItems.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(names.length - 1);
        mWheel.setDisplayedValues(names);
        mWheel.setValue(0);
    }

    public void returnData() {
        // options2 and options3 are always 0 here, whereas the library reports the positions of
        // its second and third wheels.
        mSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, mContentView);
    }
}
