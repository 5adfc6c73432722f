/*
 * TextView that can paint a small dot in the primary colour over its text. The dot is off until
 * setDrawPoint(true) is called, and every call to setDrawPoint requests a redraw. The paint is
 * prepared once by the shared init method.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.MyUtils;

/**
 * @Describe 带小圆点的TextView
 */

public class PointTextView extends AppCompatTextView {

    /**
     * 是否画点
     */
    private boolean isDrawPoint = false;

    /**
     * invalidate makes onDraw run again, so the dot appears or disappears without any other
     * trigger.
     */
    public void setDrawPoint(boolean isDrawPoint) {
        this.isDrawPoint = isDrawPoint;
        invalidate();
    }

    /**
     * 点的画笔
     */
    private Paint mPointPaint;

    private Context mContext = null;

    public PointTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {
        // The null checks let the first call win, so any repeated call keeps the existing context
        // and paint.
        if (mContext == null) {
            mContext = context;
        }
        if (mPointPaint == null) {
            mPointPaint = new Paint();
            mPointPaint.setAntiAlias(true);
            mPointPaint.setColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the dot lies over the text. It is centred horizontally and
        // placed a fifth of the height down, so a 100px-tall view puts it at y=20. Its radius
        // comes from dip2px with 2.0.
        if (isDrawPoint) {
            //画小圆点
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 5.0F, MyUtils.Custom.dip2px(mContext, 2.0F), mPointPaint);
        }
    }
}
