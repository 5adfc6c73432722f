package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    // 圆角图片（本地资源）
    public static void loadCornersImage(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId).transform(new RoundedCorners(radius)).into(imageView);
    }

    // 圆角图片（网络地址）
    public static void loadCornersImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
