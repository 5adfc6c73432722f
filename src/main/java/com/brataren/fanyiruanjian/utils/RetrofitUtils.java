package com.brataren.fanyiruanjian.utils;

import com.brataren.fanyiruanjian.api.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 后台接口（getInstance）、文字识别接口（getOcrInstance）与翻译接口（getTranInstance）
 */
public class RetrofitUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Retrofit retrofit;

    RetrofitUtils(String baseUrl, boolean isLog) {
        OkHttpClient client = CLIENT;
        if (isLog) {
            // 打印请求行和响应码
            client = CLIENT.newBuilder()
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitUtils getInstance(boolean isLog) {
        return new RetrofitUtils(Api.BASE_URL, isLog);
    }

    public static RetrofitUtils getOcrInstance(boolean isLog) {
        return new RetrofitUtils(Api.OCR_URL, isLog);
    }

    public static RetrofitUtils getTranInstance() {
        return new RetrofitUtils(Api.TRAN_URL, false);
    }

    public <T> T netCreate(Class<T> service) {
        return retrofit.create(service);
    }
}
