/*
 * Builds a JSON request body from account and device details plus a request count. Unlike
 * NewTokenParams, it carries no token, takes its UUID from Api.UUID, and adds a fixed group type.
 */
package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import com.google.gson.Gson;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TimeParams {
    protected String accountId;//assId
    protected String appName;
    protected String brand;//手机品牌
    protected String channel;//渠道号
    protected String deviceModel;//设备型号
    protected String deviceType;//设备类型
    protected String uuid;//UUID
    protected String version;//版本号名称
    protected String language = "zh";//语言
    /**
     * Every instance sends TYPE_TWO; no constructor or setter changes it.
     */
    protected String groupType = "TYPE_TWO";
    protected int times;//请求的次数
    public TimeParams(Context mContext, int times) {

        accountId = SPUtil.getAssId(mContext);
        appName = "otherKey";
        brand = Api.BRAND;
        channel = Api.getChannel(mContext);
        deviceModel = Api.DEVICE_MODEL;
        deviceType = "ANDROID";
        uuid = Api.UUID;
        version = MyUtils.getAppVersionName(mContext);//apk版本
        this.times = times;
    }

    public RequestBody toBody() {
        Gson gson = new Gson();
        String toJson = gson.toJson(this);
        // FormBody.create resolves to the static RequestBody.create that it inherits, so this
        // yields a raw JSON body, not a form-encoded one. The fields come out under their own
        // names.
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"), toJson);

    }

    public Map<String, String> toMap() {
        return null;
    }
}
