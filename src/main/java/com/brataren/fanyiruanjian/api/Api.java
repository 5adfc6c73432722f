package com.brataren.fanyiruanjian.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class Api {
    // 服务地址：本机的服务，端口可由系统属性 stub.port 设置
    public static String HOST = "http://localhost:" + System.getProperty("stub.port", "8731") + "/";
    public static String BASE_URL = HOST + "app/";//后台
    public static String OCR_URL = HOST + "ocr/";//文字识别
    public static String TRAN_URL = HOST + "fanyi/";//翻译

    public static final String BRAND = Build.BRAND;//手机品牌
    public static final String DEVICE_MODEL = Build.MODEL;//设备型号
    public static String UUID = "";//设备标识，由 MyApplication.setOaid 写入
    public static int LANGUAGE_CURRENT = 0;//当前选择语言的位置 0:源语言 1:目标语言

    // 首页服务请求的加密密钥
    public static String bodyPwd = "YOUR_BODY_KEY";
    public static String headerPwd = "YOUR_HEADER_KEY";

    /**
     * 渠道号：清单中 application 的 UMENG_CHANNEL
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
