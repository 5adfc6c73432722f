/*
 * Frame that wraps one inflated result layout and exposes its TextView for setting, reading and
 * click handling of the translation text.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;

/**
 *@Describe 拍照翻译结果框  含有textview的layout
 */

public class TranShowLayout extends FrameLayout {

   private final TextView resultText;

    public TranShowLayout(Context context) {
        super(context);
        // Inflated with attachToRoot false and then added explicitly, so the XML root's layout
        // params are resolved against this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tran_show, this, false);
        resultText = view.findViewById(R.id.tv_result);
        // Lets long text scroll within the TextView's own bounds.
        resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
        addView(view);
    }

    /**
     * 传入翻译结果
     */
    public void setText(String text){
        resultText.setText(text);
    }

    public void textOnClick(View.OnClickListener listener){
        resultText.setOnClickListener(listener);
    }

    public String getText(){
        return resultText.getText().toString();
    }
}
