package com.brataren.fanyiruanjian;

import android.app.Application;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private static final String UMENG_KEY = "YOUR_UMENG_KEY";

    public static MyApplication mApp;
    public static String oaid;

    public String mobile = "";
    public String nickName = "";
    public String userHead = "";
    public String vipTime = "";
    public boolean isShowActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // 友盟预初始化：用户同意隐私政策前不采集信息
        UMConfigure.preInit(this, UMENG_KEY, Api.getChannel(this));
    }

    /**
     * 设备标识：存到读取它的各处（SP "UUID_STR"、oaid、Api.UUID）
     */
    public static void setOaid(String id) {
        oaid = id;
        Api.UUID = id;
        SPUtil.putString(mApp, "UUID_STR", id);
    }

    /**
     * 用户同意隐私政策后初始化三方SDK
     */
    public void init() {
        UMConfigure.init(this, UMENG_KEY, Api.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 一键登录预取号，结果码留给登录时判断（1022 为成功）
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                SPUtil.putInt(MyApplication.this, "pre_code", code);
            }
        });
    }
}
