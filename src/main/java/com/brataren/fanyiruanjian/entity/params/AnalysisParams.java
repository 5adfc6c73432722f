package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 文字识别参数
 */
public class AnalysisParams {
    protected String image;//图片 Base64
    protected String language_type;//识别语言
    protected String access_token;

    public AnalysisParams(Context mContext, String image) {
        this.image = image;
    }

    public void setLanguage_type(String language_type) {
        this.language_type = language_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("image", image);
        map.put("language_type", language_type);
        map.put("access_token", access_token);
        return map;
    }
}
