/*
 * Bottom sheet for choosing between the Alipay and WeChat pay rows, whose two image views form a
 * selection pair with opposite selected states. Alipay starts selected; each row's click selects
 * its own image and clears the other, and hideAli or hideWechat removes a row and selects the
 * remaining one. show() writes the product amount into both price labels and then hides the WeChat
 * row before displaying, so setPbean must be called first.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

/**
 * 选择支付方式的布局
 */
public class PayMethodDialog {

    private Dialog mDialog;

    /**
     * Public, so code outside this class can read which image is selected.
     */
    public ImageView imgAlipay, imgWechat;
    private RelativeLayout llAlipay, llWechat;
    private TextView priceWX, priceALI;
    /**
     * Public container looked up in the layout; this class sets no listener on it.
     */
    public LinearLayout mLlOpen;
    private LinearLayout open;
    private ProductBean.ResultDTO pBean;

    public PayMethodDialog(Context context) {
        mDialog = new Dialog(context, R.style.style_bottom);

        View mLayout = View.inflate(context, R.layout.layout_dialog_pay, null);
        mDialog.setContentView(mLayout);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        ImageView img_cancel = mLayout.findViewById(R.id.img_cancel);
        llAlipay = mLayout.findViewById(R.id.ll_alipay);
        llWechat = mLayout.findViewById(R.id.ll_wechat);

        imgAlipay = mLayout.findViewById(R.id.img_alipay);
        imgWechat = mLayout.findViewById(R.id.img_wechat);

        priceWX = mLayout.findViewById(R.id.price_wx);
        priceALI = mLayout.findViewById(R.id.price_ali);

        imgAlipay.setSelected(true);

        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAlipay.setSelected(true);
                imgWechat.setSelected(false);
            }
        });
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgWechat.setSelected(true);
                imgAlipay.setSelected(false);
            }
        });

        mLlOpen = mLayout.findViewById(R.id.ll_open);

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // Reads pBean, which setPbean must have set; an amount of 9.9 shows as ¥9.9.
        priceWX.setText("¥" + pBean.getAmount());
        priceALI.setText("¥" + pBean.getAmount());

        // Runs on every show, so the Alipay row is left as the only choice and its image is
        // selected again.
        hideWechat();

        mDialog.show();


    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * GONE also removes the row's space, unlike INVISIBLE.
     */
    public void hideAli() {
        llAlipay.setVisibility(View.GONE);
        imgAlipay.setSelected(false);
        imgWechat.setSelected(true);
    }

    public void hideWechat() {
        llWechat.setVisibility(View.GONE);
        imgAlipay.setSelected(true);
        imgWechat.setSelected(false);
    }

    public void setPbean(ProductBean.ResultDTO bean) {
        pBean=bean;
    }
}
