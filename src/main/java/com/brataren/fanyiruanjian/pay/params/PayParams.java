package com.brataren.fanyiruanjian.pay.params;

import android.content.Context;

import com.google.gson.Gson;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 支付渠道 / 商品列表请求参数
 */
public class PayParams {
    protected String accountId;//assId
    protected String appName;
    protected String brand;//手机品牌
    protected String channel;//渠道号
    protected String deviceModel;//设备型号
    protected String deviceType;//设备类型
    protected String uuid;//UUID
    protected String version;//版本号名称

    public PayParams(Context mContext) {
        accountId = SPUtil.getAssId(mContext);
        appName = "otherKey";
        brand = Api.BRAND;
        channel = Api.getChannel(mContext);
        deviceModel = Api.DEVICE_MODEL;
        deviceType = "ANDROID";
        uuid = Api.UUID;
        version = MyUtils.getAppVersionName(mContext);//apk版本
    }

    public RequestBody toBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(this));
    }
}
