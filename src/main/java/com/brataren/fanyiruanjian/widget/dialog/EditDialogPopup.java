/*
 * Small popup with delete and copy actions that forwards each tap to a ResultPopupClickListener;
 * showUp places it below an anchor view.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.MyUtils;

public class EditDialogPopup extends PopupWindow {

    private final View contentView;
    private ResultPopupClickListener clickListener;
    private Context context;
    public EditDialogPopup(Context context) {
        super(context);
        this.context=context;
        // Height and width come from MyUtils.Custom.dip2px applied to 35 and 100.
        setHeight(MyUtils.Custom.dip2px(context, 35));
        setWidth(MyUtils.Custom.dip2px(context, 100));
        // Being outside-touchable and focusable lets a tap outside the popup or the back key close
        // it; the transparent background leaves only the inflated item visible.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_item2, null, false);
        setContentView(contentView);
        TextView delete=contentView.findViewById(R.id.tv_delete);
        TextView copy=contentView.findViewById(R.id.tv_copy);

        // A listener must be set through setClickListener before either item is tapped.
        delete.setOnClickListener(v -> {
            clickListener.onDeleteClick();
        });
        copy.setOnClickListener(v -> {
            clickListener.onCopyClick();
        });
    }

    public void showUp(View parent){
        showAsDropDown(parent);
    }


    public void setClickListener(ResultPopupClickListener listener){
        clickListener=listener;
    }

    public interface ResultPopupClickListener{
        void onDeleteClick();
        void onCopyClick();
    }
}
