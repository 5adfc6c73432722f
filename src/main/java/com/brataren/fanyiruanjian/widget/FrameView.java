/*
 * Draws a white viewfinder-style outline, with a short L-shaped pair of strokes at each corner and
 * a short tick centred on each edge. onLayout caches the view size and sets each stroke length to
 * a tenth of the matching side. onDraw only reads those cached fields, so the drawing depends on
 * layout having run first. All four constructors go through initView, which builds the single
 * shared paint.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brataren.fanyiruanjian.utils.MyUtils;

/**
 *@Describe 拍摄框边角线view
 */

public class FrameView extends View {

    /**
     * Size cached from the last layout pass. Both stay 0 until onLayout runs, so any draw before
     * that puts every stroke at the origin with zero length.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Stroke lengths: the horizontal one is a tenth of the width and the vertical one a tenth of
     * the height.
     */
    private float lineWidth;
    private float lineHeight;
    private Paint linePaint;

    public FrameView(Context context) {
        super(context);
        initView(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        // Stroke width is what gives each drawLine its thickness. Lines are always stroked, so the
        // FILL style has no effect on them.
        linePaint.setStrokeWidth(MyUtils.Custom.dip2px(context, 5.0F));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        // Example: a 500x300 view gives strokes 50px across and 30px down.
        lineWidth = mWidth / 10f;
        lineHeight = mHeight / 10f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //左上角先横线后纵线
        canvas.drawLine(0, 0, this.lineWidth, 0, this.linePaint);
        canvas.drawLine(0, 0, 0, this.lineHeight, this.linePaint);
        //左下角先横线后纵线
        canvas.drawLine(0, this.mHeight, this.lineWidth, this.mHeight, this.linePaint);
        // Bottom corners grow upward from mHeight, so with height 300 and lineHeight 30 this
        // segment ends at y=270.
        canvas.drawLine(0, this.mHeight, 0, this.mHeight - this.lineHeight, this.linePaint);
        //右下角先横线后纵线
        canvas.drawLine(this.mWidth, this.mHeight, this.mWidth - this.lineWidth, this.mHeight, this.linePaint);
        canvas.drawLine(this.mWidth, this.mHeight, this.mWidth, this.mHeight - this.lineHeight, this.linePaint);
        //右上角先横线后纵线
        canvas.drawLine(this.mWidth, 0, this.mWidth - this.lineWidth, 0, this.linePaint);
        // After this last corner stroke, each edge tick runs half a stroke length either side of
        // the edge midpoint. For example, width 500 and lineWidth 50 give a top and bottom tick
        // from x=225 to x=275.
        canvas.drawLine(this.mWidth, 0, this.mWidth, this.lineHeight, this.linePaint);
        //下边线中点
        canvas.drawLine((this.mWidth / 2f) - (this.lineWidth / 2f), this.mHeight, (this.mWidth / 2f) + (this.lineWidth / 2f), this.mHeight, this.linePaint);
        //上边线中点
        canvas.drawLine((this.mWidth / 2f) - (this.lineWidth / 2f), 0, (this.mWidth / 2f) + (this.lineWidth / 2f), 0, this.linePaint);
        //左边线中点
        canvas.drawLine(0, (this.mHeight / 2f) - (this.lineHeight / 2f), 0, (this.mHeight / 2f) + (this.lineHeight / 2f), this.linePaint);
        //右边线中点
        canvas.drawLine(this.mWidth, (this.mHeight / 2f) - (this.lineHeight / 2f), this.mWidth, (this.mHeight / 2f) + (this.lineHeight / 2f), this.linePaint);
    }

}
