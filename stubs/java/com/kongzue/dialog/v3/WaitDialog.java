// Stand-in for Kongzue DialogV3's WaitDialog (com.kongzue.dialog.v3, not served by any registry):
// one platform progress dialog with the given text, shown and dismissed through static calls.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {
    private static ProgressDialog sDialog;

    public static void show(AppCompatActivity activity, String message) {
        dismiss();
        sDialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void dismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
