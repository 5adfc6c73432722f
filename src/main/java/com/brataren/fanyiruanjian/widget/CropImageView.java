package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可裁剪的图片：开启裁剪时显示可拖动的裁剪框（拖框内移动，拖边调整大小），
 * getCroppedBitmap() 取框内的原图区域
 */
public class CropImageView extends AppCompatImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 裁剪框，视图坐标 */
    private final RectF mFrame = new RectF();
    private final float mTouchSlop;
    private Bitmap mBitmap;
    private boolean mCropEnabled = true;
    private float mLastX, mLastY;
    private boolean mMove, mLeft, mTop, mRight, mBottom;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        resetFrame();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetFrame();
        }
    }

    public void setCropEnabled(boolean enabled) {
        mCropEnabled = enabled;
        invalidate();
    }

    /** 图片在视图中的显示区域 */
    private RectF imageRect() {
        RectF rect = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    /** 裁剪框默认取图片显示区域居中的 3/4 */
    private void resetFrame() {
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        RectF rect = imageRect();
        rect.inset(rect.width() / 8, rect.height() / 8);
        mFrame.set(rect);
        invalidate();
    }

    /** 裁剪框下的原图区域；未开启裁剪时为整张图 */
    public Bitmap getCroppedBitmap() {
        if (!mCropEnabled || mFrame.isEmpty()) {
            return mBitmap;
        }
        RectF src = new RectF(mFrame);
        src.offset(-getPaddingLeft(), -getPaddingTop());
        // 视图坐标 -> drawable 坐标 -> 原图像素
        Rect bounds = getDrawable().getBounds();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.postScale((float) mBitmap.getWidth() / bounds.width(), (float) mBitmap.getHeight() / bounds.height());
        inverse.mapRect(src);
        Rect r = new Rect();
        src.round(r);
        if (!r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
    }

    /** 裁剪框在视图中的 {left, top, width, height} */
    public int[] getWh() {
        return new int[]{Math.round(mFrame.left), Math.round(mFrame.top),
                Math.round(mFrame.width()), Math.round(mFrame.height())};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropEnabled && mBitmap != null) {
            canvas.drawRect(mFrame, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCropEnabled || mBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > mFrame.top - mTouchSlop && y < mFrame.bottom + mTouchSlop;
                boolean inX = x > mFrame.left - mTouchSlop && x < mFrame.right + mTouchSlop;
                mLeft = inY && Math.abs(x - mFrame.left) < mTouchSlop;
                mRight = inY && Math.abs(x - mFrame.right) < mTouchSlop;
                mTop = inX && Math.abs(y - mFrame.top) < mTouchSlop;
                mBottom = inX && Math.abs(y - mFrame.bottom) < mTouchSlop;
                mMove = !(mLeft || mRight || mTop || mBottom) && mFrame.contains(x, y);
                mLastX = x;
                mLastY = y;
                return mMove || mLeft || mRight || mTop || mBottom;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX, dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                RectF bounds = imageRect();
                if (mMove) {
                    // 整体移动，不超出图片
                    dx = Math.max(bounds.left - mFrame.left, Math.min(bounds.right - mFrame.right, dx));
                    dy = Math.max(bounds.top - mFrame.top, Math.min(bounds.bottom - mFrame.bottom, dy));
                    mFrame.offset(dx, dy);
                } else {
                    // 拖动的边，保留最小 2 倍触摸范围的宽高
                    float min = 2 * mTouchSlop;
                    if (mLeft) mFrame.left = Math.max(bounds.left, Math.min(mFrame.right - min, mFrame.left + dx));
                    if (mRight) mFrame.right = Math.min(bounds.right, Math.max(mFrame.left + min, mFrame.right + dx));
                    if (mTop) mFrame.top = Math.max(bounds.top, Math.min(mFrame.bottom - min, mFrame.top + dy));
                    if (mBottom) mFrame.bottom = Math.min(bounds.bottom, Math.max(mFrame.top + min, mFrame.bottom + dy));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
