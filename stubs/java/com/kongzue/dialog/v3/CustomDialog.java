// Stand-in for Kongzue DialogV3's CustomDialog (com.kongzue.dialog.v3, not served by any
// registry): a platform Dialog showing the given layout; OnBindView is called with its view.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class CustomDialog {
    private final Dialog mDialog;

    private CustomDialog(AppCompatActivity activity, int layoutRes, OnBindView onBindView) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layoutRes);
        // 布局自带背景，窗口透明
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
        View view = ((ViewGroup) mDialog.findViewById(android.R.id.content)).getChildAt(0);
        onBindView.onBind(this, view);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutRes, OnBindView onBindView) {
        return new CustomDialog(activity, layoutRes, onBindView);
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void doDismiss() {
        mDialog.dismiss();
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }
}
