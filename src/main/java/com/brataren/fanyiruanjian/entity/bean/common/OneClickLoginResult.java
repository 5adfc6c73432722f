package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 一键登录 SDK 返回的结果
 */
public class OneClickLoginResult {
    private String token;

    public String getToken() {
        return token;
    }
}
