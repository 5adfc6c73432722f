package com.brataren.fanyiruanjian.entity.bean.fun;

/**
 * 文字识别服务的 access_token
 */
public class BaiduToken {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
