package com.brataren.fanyiruanjian.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    // 文件后缀（小写，不带点），没有后缀时为 ""
    public static String getFileType(String path) {
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        if (index == -1) {
            return "";
        }
        return name.substring(index + 1).toLowerCase(Locale.ROOT);
    }

    // TbsReaderView 的临时目录
    public static String createCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "TbsReaderTemp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
