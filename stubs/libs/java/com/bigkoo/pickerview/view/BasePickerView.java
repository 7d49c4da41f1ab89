/*
 * Stand-in for Android-PickerView's BasePickerView (served only by JitPack): a dialog that shows
 * the custom layout, whose wheels are the NumberPickers found in it, in layout order.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class BasePickerView {

    protected final View mContentView;
    private final Dialog mDialog;

    BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        mContentView = LayoutInflater.from(context).inflate(layoutRes, null);
        mDialog = new Dialog(context);
        mDialog.setContentView(mContentView);
        customListener.customLayout(mContentView);
    }

    static void findWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
