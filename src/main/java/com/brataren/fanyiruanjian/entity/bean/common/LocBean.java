package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 我的页面功能项
 */
public class LocBean {
    private int icon;
    private String message;

    public LocBean(int icon, String message) {
        this.icon = icon;
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }
}
