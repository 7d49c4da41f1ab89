/*
 * Stand-in for kongzue's DialogV2 SelectDialog (served only by JitPack): an AlertDialog with a
 * confirm and a cancel button.
 */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    public static void show(Context context, String title, String content, String okButtonCaption, DialogInterface.OnClickListener okButtonClickListener,
                            String cancelButtonCaption, DialogInterface.OnClickListener cancelButtonClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(okButtonCaption, okButtonClickListener)
                .setNegativeButton(cancelButtonCaption, cancelButtonClickListener)
                .show();
    }
}
