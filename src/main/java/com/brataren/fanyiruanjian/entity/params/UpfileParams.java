package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import com.google.gson.Gson;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.utils.SPUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改用户信息参数（昵称、头像）
 */
public class UpfileParams {
    protected String accountId;//assId
    protected String appName;
    protected String token;
    protected String nickname;
    protected String headImg;

    public UpfileParams(Context mContext) {
        accountId = SPUtil.getAssId(mContext);
        appName = "otherKey";
        token = SPUtil.getToken(mContext);
        nickname = MyApplication.mApp.nickName;
        headImg = MyApplication.mApp.userHead;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public RequestBody toBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(this));
    }
}
