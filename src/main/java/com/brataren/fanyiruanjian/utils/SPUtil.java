package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE_NAME = "fanyi_config";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT_ID = "accountId";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // 登录 token，未登录为 token_null
    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, "token_null");
    }

    public static void putToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }

    public static void removeToken(Context context) {
        sp(context).edit().remove(KEY_TOKEN).apply();
    }

    // 账号 id，没有为 accountId_null
    public static String getAssId(Context context) {
        return getString(context, KEY_ACCOUNT_ID, "accountId_null");
    }

    public static void putAssId(Context context, String assId) {
        putString(context, KEY_ACCOUNT_ID, assId);
    }

    public static void removeAssId(Context context) {
        sp(context).edit().remove(KEY_ACCOUNT_ID).apply();
    }
}
