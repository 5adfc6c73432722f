package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形：以中线为界，上下两半各按自己的样式绘制最近一段录音数据
 */
public class AudioView extends View {

    public enum ShowStyle {
        /** 波形线 */
        STYLE_WAVE,
        /** 不绘制 */
        STYLE_NOTHING
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShowStyle mUpStyle = ShowStyle.STYLE_WAVE;
    private ShowStyle mDownStyle = ShowStyle.STYLE_WAVE;
    private byte[] mWave = new byte[0];

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#3D8BFF"));
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param upStyle   上半部分样式
     * @param downStyle 下半部分样式
     */
    public void setStyle(ShowStyle upStyle, ShowStyle downStyle) {
        mUpStyle = upStyle;
        mDownStyle = downStyle;
        invalidate();
    }

    /** 录音数据（8 位样本） */
    public void setWaveData(byte[] data) {
        mWave = data.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mWave.length;
        if (n == 0) {
            return;
        }
        float mid = getHeight() / 2f;
        float step = (float) getWidth() / n;
        for (int i = 0; i < n; i++) {
            float x = step * i + step / 2;
            // 至少画 1 像素，静音时显示一条中线
            float h = Math.max(1, Math.abs(mWave[i]) / 128f * mid);
            if (mUpStyle == ShowStyle.STYLE_WAVE) {
                canvas.drawLine(x, mid, x, mid - h, mPaint);
            }
            if (mDownStyle == ShowStyle.STYLE_WAVE) {
                canvas.drawLine(x, mid, x, mid + h, mPaint);
            }
        }
    }
}
