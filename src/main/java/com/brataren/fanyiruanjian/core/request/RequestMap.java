package com.brataren.fanyiruanjian.core.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.entity.params.AnalysisParams;
import com.brataren.fanyiruanjian.utils.MD5Utils;
import com.brataren.fanyiruanjian.utils.PublicFuc;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 网络请求参数
 */
public class RequestMap {

    private static final String TRAN_APP_ID = "YOUR_APP_ID";
    private static final String TRAN_KEY = "YOUR_SECRET_KEY";

    private Context mContext;

    public RequestMap(Context mContext) {
        this.mContext = mContext;
    }

    //1. 文字识别
    public void textOcr(Bitmap bitmap,String type,OCRListener ocrListener) {
        String image = PublicFuc.bitmapToBase64(bitmap);
        AnalysisParams analysisParams = new AnalysisParams(mContext,image);
        analysisParams.setLanguage_type(type);
        analysisParams.setAccess_token(SPUtil.getString(mContext,"baidu_ai_token", ""));
        RetrofitUtils.getOcrInstance(true).netCreate(ApiService.user.class)
                .TEXT_OCR("application/x-www-form-urlencoded",analysisParams.toMap())
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    ocrListener.onOcr(bean);
                },throwable -> {
                    ocrListener.onFail(throwable.getMessage());
                });
    }

    //2. 开始翻译
    public void startTranslation(String content, String form, String to, TranslationListener translationListener,boolean isShowDict){
        HashMap<String, Object> map = getTranMap(content,form,to,isShowDict);
        RetrofitUtils.getTranInstance().netCreate(ApiService.user.class)
                .TRANSLATE(map)
                .compose(RxSchedulers.io_main())
                .subscribe(bean->{
                    translationListener.onTran(bean);
                },throwable -> {
                    translationListener.onFail(throwable.getMessage());
                });
    }

    public interface OCRListener {
        void onOcr(TextRecognitionBean textRecognitionBean);
        void onFail(String msg);
    }

    public interface TranslationListener {
        void onTran(TextTranslateBean textTranslateBean);
        void onFail(String msg);
    }

    private HashMap<String,Object> getTranMap(String content, String form, String to, boolean isShowDict){
        HashMap<String, Object> map = new HashMap<>();
        String salt = String.valueOf(System.currentTimeMillis());
        String query = toUtf8(content);
        String sign = MD5Utils.encode(TRAN_APP_ID + content + salt + TRAN_KEY);
        map.put("q",query);
        map.put("from",form);
        map.put("to",to);
        map.put("appid",TRAN_APP_ID);
        map.put("salt",salt);
        map.put("sign",sign);
        map.put("tts",0);
        if (isShowDict){
            map.put("dict",0);
        }
        return map;
    }

    private String toUtf8(String content){
        String result= null;
        try {
            result = new String(content.getBytes("UTF-8"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


}
