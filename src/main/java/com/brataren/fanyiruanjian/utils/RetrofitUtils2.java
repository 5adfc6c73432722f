package com.brataren.fanyiruanjian.utils;

import com.brataren.fanyiruanjian.api.Api;

/**
 * 翻译接口
 */
public class RetrofitUtils2 {

    public static RetrofitUtils getInstance() {
        return new RetrofitUtils(Api.TRAN_URL, false);
    }
}
