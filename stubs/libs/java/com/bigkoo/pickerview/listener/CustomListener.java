/*
 * Stand-in for Android-PickerView's CustomListener (served only by JitPack): handed the custom
 * layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
