/*
 * Gathers account, token and device details into one object and turns it into a JSON request body.
 * The constructor reads stored values through SPUtil and fixed values from Api and the
 * application. A body built later therefore reflects what was stored when the object was created.
 */
package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import com.google.gson.Gson;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewTokenParams {
    protected String accountId;//assId
    protected String appName;
    protected String token;
    protected String brand;//手机品牌
    protected String mobile;//手机型号
    protected String channel;//渠道号
    protected String deviceModel;//设备型号
    protected String deviceType;//设备类型
    protected String uuid;//UUID
    protected String version;//版本号名称
    protected String language = "zh";//语言

    public NewTokenParams(Context mContext) {
        accountId = SPUtil.getAssId(mContext);
        appName = "otherKey";
        token = SPUtil.getToken(mContext);
        brand = Api.BRAND;
        mobile = MyApplication.mApp.mobile;
        channel = Api.getChannel(mContext);
        deviceModel = Api.DEVICE_MODEL;
        deviceType = "ANDROID";
        // Falls back to an empty string when no UUID has been stored under this key.
        uuid = SPUtil.getString(mContext, "UUID_STR", "");
        version = MyUtils.getAppVersionName(mContext);//apk版本

    }


    public RequestBody toBody() {
        // Gson writes every non-transient field, protected ones included, with the field name as
        // the key.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(this));
    }

}
