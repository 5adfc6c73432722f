package com.brataren.fanyiruanjian.api;

import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocuCountBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocuResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.entity.bean.common.QuickLoginBean;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.common.UpdateBean;
import com.brataren.fanyiruanjian.entity.bean.fun.BaiduToken;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.entity.bean.user.EditInfoBean;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.pay.entity.PayCannelBean;
import com.brataren.fanyiruanjian.pay.entity.PayQueryBean;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    interface user {
        //文字识别 token（完整地址）
        @GET
        Observable<BaiduToken> GET_TOKEN(@Url String url);

        //用户信息
        @POST("user/info")
        Observable<UserInfoBean> USER_INFO(@Body RequestBody body, @Header("token") String token);

        //获取新的 accountId
        @POST("user/newAccount")
        Observable<NewAccountIdBean> GET_NEW_ACCOUNT(@Body RequestBody body);

        //文字识别
        @FormUrlEncoded
        @POST("rest/2.0/ocr/v1/general_basic")
        Observable<TextRecognitionBean> TEXT_OCR(@Header("Content-Type") String contentType, @FieldMap Map<String, String> map);

        //文本翻译
        @FormUrlEncoded
        @POST("api/trans/vip/translate")
        Observable<TextTranslateBean> TRANSLATE(@FieldMap HashMap<String, Object> map);

        //文档统计字数
        @Multipart
        @POST("api/trans/vip/doc/count")
        Observable<DocuCountBean> DOCCOUNT(@Part MultipartBody.Part file, @QueryMap HashMap<String, String> params);

        //文档翻译
        @FormUrlEncoded
        @POST("api/trans/vip/doc/create")
        Observable<DocuCountBean> DOCCOUNT_TRAN(@FieldMap HashMap<String, String> params);

        //文档翻译结果
        @GET("doc/result")
        Observable<DocuResultBean> DOCCOUNT_RESULT(@Query("requestId") String requestId);

        //消耗翻译卡次数
        @POST("user/consumeTimes")
        Observable<EditInfoBean> CONSUME_TIMES(@Body RequestBody body);

        //上传头像
        @Multipart
        @POST("user/uploadHead")
        Observable<NewAccountIdBean> REQUEST_HEAD(@Part MultipartBody.Part file, @Query("type") String type, @Query("appName") String appName);

        //修改用户信息
        @POST("user/edit")
        Observable<EditInfoBean> EDIT_USER_INFO(@Body RequestBody body);

        //首页服务
        @POST("index/services")
        Observable<IndexBean> GET_INDEX(@Header("appName") String appName, @Header("sign") String header, @Body RequestBody body);

        //版本信息
        @POST("version/info")
        Observable<UpdateBean> VERSION_INFO(@Body RequestBody body);
    }

    interface login {
        //一键登录
        @POST("login/oneKey")
        Observable<QuickLoginBean> QUICK_LOGIN(@Body RequestBody body);

        //发送验证码
        @POST("login/sendCode")
        Observable<CodeBean> SEND_CODE(@Body RequestBody body);

        //验证码登录
        @POST("login/login")
        Observable<LoginBean> LOGIN(@Body RequestBody body);
    }

    interface pay {
        //支付渠道
        @POST("pay/channel")
        Observable<PayCannelBean> PAY_CHANNEL(@Body RequestBody body);

        //商品列表
        @POST("pay/products")
        Observable<ProductBean> PRODUCT_LIST(@Body RequestBody body);

        //创建订单
        @POST("pay/create")
        Observable<NewAccountIdBean> PAY_CREATE(@Body RequestBody body, @Header("token") String token);

        //提交订单
        @POST("pay/submit")
        Observable<NewAccountIdBean> PAY_SUBMIT_ORDER(@Body RequestBody body, @Header("token") String token);

        //查询订单
        @POST("pay/query")
        Observable<PayQueryBean> PAY_QUERY_ORDER(@Body RequestBody body, @Header("token") String token);
    }
}
