/*
 * Popup with sound and copy icons for a translation result; it forwards each tap to a
 * ResultPopupClickListener and is placed just below an anchor by showUp.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.MyUtils;

public class TranslationResultPopup extends PopupWindow {

    private final View contentView;
    private ResultPopupClickListener clickListener;
    private Context context;


    public TranslationResultPopup(Context context) {
        super(context);
        this.context = context;
        setHeight(MyUtils.Custom.dip2px(context, 35));
        setWidth(MyUtils.Custom.dip2px(context, 100));
        // Being neither outside-touchable nor focusable, it is not closed by outside taps or the
        // back key, so the caller has to dismiss it.
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_item, null, false);

        setContentView(contentView);

        ImageView sound = contentView.findViewById(R.id.iv_sound);
        ImageView copy = contentView.findViewById(R.id.iv_copy);


        // setClickListener must be called before these icons are tapped.
        sound.setOnClickListener(view -> {
            clickListener.onSoundClick();
        });
        copy.setOnClickListener(view -> {
            clickListener.onCopyClick();
        });

    }

    public void showUp(View parent) {
        // Shifts the popup down from the anchor's bottom-left by dip2px of 12, leaving a gap below
        // the anchored view.
        showAsDropDown(parent, 0, MyUtils.Custom.dip2px(context, 12));
    }


    public void setClickListener(ResultPopupClickListener click) {
        clickListener = click;
    }

    public interface ResultPopupClickListener {
        void onSoundClick();

        void onCopyClick();
    }

}
