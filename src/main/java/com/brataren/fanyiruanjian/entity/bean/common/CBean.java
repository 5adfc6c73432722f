/*
 * Holds one language value as a nullable Integer.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

public class CBean {
    private Integer lang;

    public Integer getLang() {
        return lang;
    }

    public void setLang(Integer lang) {
        this.lang = lang;
    }
}
