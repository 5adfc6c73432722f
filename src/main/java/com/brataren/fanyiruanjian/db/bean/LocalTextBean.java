package com.brataren.fanyiruanjian.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalTextBean {
    private static final long serialVersionUID = 1L;
    private boolean mCheckout;

    public boolean ismCheckout() {
        return mCheckout;
    }

    public void setmCheckout(boolean mCheckout) {
        this.mCheckout = mCheckout;
    }

    public LocalTextBean(String mFormText, String mToText, String mFormType, String mToType, String mJson) {
        this.mFormText = mFormText;
        this.mToText = mToText;
        this.mFormType = mFormType;
        this.mToType = mToType;
        this.mJson = mJson;

    }

    public LocalTextBean() {
    }

    @Generated
    public LocalTextBean(Long id, String mFormText, String mToText,
                         String mFormType, String mToType, String mJson) {
        this.id = id;
        this.mFormText = mFormText;
        this.mToText = mToText;
        this.mFormType = mFormType;
        this.mToType = mToType;
        this.mJson = mJson;
    }

    @Id(autoincrement = true)
    private Long id;
    private String mFormText;
    private String mToText;
    private String mFormType;
    private String mToType;
    private String mJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMFormText() {
        return this.mFormText;
    }

    public void setMFormText(String mFormText) {
        this.mFormText = mFormText;
    }

    public String getMToText() {
        return this.mToText;
    }

    public void setMToText(String mToText) {
        this.mToText = mToText;
    }

    public String getMFormType() {
        return this.mFormType;
    }

    public void setMFormType(String mFormType) {
        this.mFormType = mFormType;
    }

    public String getMToType() {
        return this.mToType;
    }

    public void setMToType(String mToType) {
        this.mToType = mToType;
    }

    public String getMJson() {
        return this.mJson;
    }

    public void setMJson(String mJson) {
        this.mJson = mJson;
    }

}
