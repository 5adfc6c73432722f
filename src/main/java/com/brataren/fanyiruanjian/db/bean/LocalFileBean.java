package com.brataren.fanyiruanjian.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalFileBean {
    private static final long serialVersionUID = 1L;
    private boolean mCheckout;

    public boolean ismCheckout() {
        return mCheckout;
    }

    public void setmCheckout(boolean mCheckout) {
        this.mCheckout = mCheckout;
    }

    public LocalFileBean(String mFileName, String mLocalPath, String mOriginPath, String mType, String mNetPath, boolean isSuccess) {
        this.mFileName = mFileName;
        this.mLocalPath = mLocalPath;
        this.mOriginPath = mOriginPath;
        this.mType = mType;
        this.mNetPath = mNetPath;
        this.isSuccess = isSuccess;
    }

    public LocalFileBean() {
    }

    @Generated
    public LocalFileBean(Long id, String mFileName, String mLocalPath,
                         String mOriginPath, String mType, String mNetPath,
                         boolean isSuccess) {
        this.id = id;
        this.mFileName = mFileName;
        this.mLocalPath = mLocalPath;
        this.mOriginPath = mOriginPath;
        this.mType = mType;
        this.mNetPath = mNetPath;
        this.isSuccess = isSuccess;
    }

    @Id(autoincrement = true)
    private Long id;
    private String mFileName;
    private String mLocalPath;//本地路劲
    private String mOriginPath;//原始路劲
    private String mType;
    private String mNetPath;
    private boolean isSuccess;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMFileName() {
        return this.mFileName;
    }

    public void setMFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getMLocalPath() {
        return this.mLocalPath;
    }

    public void setMLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }

    public String getMOriginPath() {
        return this.mOriginPath;
    }

    public void setMOriginPath(String mOriginPath) {
        this.mOriginPath = mOriginPath;
    }

    public String getMType() {
        return this.mType;
    }

    public void setMType(String mType) {
        this.mType = mType;
    }

    public String getMNetPath() {
        return this.mNetPath;
    }

    public void setMNetPath(String mNetPath) {
        this.mNetPath = mNetPath;
    }

    public boolean getIsSuccess() {
        return this.isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
