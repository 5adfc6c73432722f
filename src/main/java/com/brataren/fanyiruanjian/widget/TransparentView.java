/*
 * Paints a translucent dark layer over the whole view, then an icon centred horizontally a quarter
 * of the way down. init is shared by all four constructors and prepares one paint and the icon
 * bitmap once. onDraw reuses both on every pass.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.brataren.fanyiruanjian.R;

/**
 *@Describe 拍照界面的半透明遮罩层，中间绘制取词图标
 *
 */

public class TransparentView extends View {
    private Paint paint;
    private Bitmap bitmap;

    public TransparentView(Context context) {
        super(context);
        init(context);
    }

    public TransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TransparentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Together with the SRC transfer mode set below, each draw replaces the pixels under it
        // instead of blending with them. The mask keeps its own alpha, and the icon overwrites the
        // mask where they overlap.
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //底色
        paint.setColor(Color.parseColor("#60000000"));
        //混合模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        //获取bitmap
        Drawable drawable = context.getDrawable(R.mipmap.ic_get_word);
        bitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制矩形遮罩层
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        //绘制bitmap
        int marginLeft = getWidth() / 2 - bitmap.getWidth() / 2;
        // marginLeft uses integer division, so width 1080 with an icon 200 wide gives 540 - 100 =
        // 440. The top offset is getHeight() / 4 as a float.
        canvas.drawBitmap(bitmap, marginLeft, getHeight() / 4f, paint);
    }
}
