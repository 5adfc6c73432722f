/*
 * Runs the payment steps against the remote pay service, each request on the io scheduler with
 * callbacks on the main thread. getPayChannel chains into getProduct, and createPayOrder chains
 * into submitOrder; each chained step reports through the listener stored by the step that started
 * it. The order id from a successful create is kept in a field that submitOrder and QueryOrder
 * both send, so a query refers to the most recently created order. Request bodies come from the
 * inner parameter classes, serialized to JSON with Gson.
 */
package com.brataren.fanyiruanjian.pay.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.pay.entity.PayCannelBean;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.ChannelListener;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.params.PayParams;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayManager {

    private static PayManager mPayManager;
    /**
     * Context from the first getInstance call; contexts passed on later calls are ignored.
     */
    private Context mContext;
    /**
     * Set by getPayChannel and read by getProduct's callbacks, so if two lookups overlap, both
     * product results go to the later listener.
     */
    private ChannelListener mListener;
    /**
     * Set by createPayOrder and read by the callbacks of both order steps; overlapping orders
     * share it the same way.
     */
    private PayListener mPayListener;
    private final ApiService.pay pay;
    /**
     * Order id from the last successful create; it stays null until then and is replaced by each
     * new order.
     */
    private String oId;

    private PayManager(Context mContext) {
        this.mContext = mContext;
        pay = RetrofitUtils.getInstance(false).netCreate(ApiService.pay.class);
    }

    public static PayManager getInstance(Context mContext) {
        if (mPayManager == null) {
            synchronized (PayManager.class) {
                if (mPayManager == null) {
                    mPayManager = new PayManager(mContext);
                }
            }
        }
        return mPayManager;
    }

    /**
     * 查询用户有几个支付渠道一个/两个
     */
    public void getPayChannel(ChannelListener listener) {
        // Stored because getProduct reports through mListener, not through this parameter.
        mListener = listener;
        pay.PAY_CHANNEL(new PayParams(mContext).toBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // 获取支付渠道成功
                        List<PayCannelBean.ResultBean> result = entity.getResult();
                        if (result != null) {
                            // One channel passes its own type with count 1. Two channels pass the
                            // type "all" with count 2, so the listener later gets ("all", 2,
                            // products).
                            switch (result.size()) {
                                case 0:
                                    listener.onError("支付渠道null");
                                    break;
                                case 1:
                                    getProduct(result.get(0).getType(), 1);
                                    break;
                                case 2:
                                    getProduct("all", 2);
                            }
                        } else {
                            listener.onError("支付渠道异常");
                        }
                    }
                }, throwable -> listener.onError("查询支付渠道失败"));
    }

    /**
     * 查询可支付的价格列表
     * channelNum 有几个渠道支付
     */
    private void getProduct(String channelType, int channelNum) {

        // Uses the same PayParams body as the channel query; the channel type only shapes the
        // callback, not the request.
        pay.PRODUCT_LIST(new PayParams(mContext).toBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getSuccess()) {
                        // 获取价格列表成功,
                        ProductBean.ResultDTO result = bean.getResult().get(0);
                        if (result != null) {
                            mListener.onSuccess(channelType, channelNum, bean.getResult());
                        } else {
                            // 获取数据为null
                            mListener.onError("查询价格信息null");
                        }
                    } else {
                        // 获取价格列表失败
                        mListener.onError("查询价格信息异常");
                    }
                }, throwable -> mListener.onError("查询价格信息失败--" + throwable.getMessage()));

    }


    /**
     * 支付
     * 1.创建订单
     * 2.提交订单
     */

    public void createPayOrder(String pId, String payChannel, PayListener payListener) {
        // Kept for submitOrder, whose callbacks report through this field.
        mPayListener = payListener;
        // The stored token goes as a separate argument in addition to the body.
        pay.PAY_CREATE(new CreateOrderParams(mContext, pId).toBody(), SPUtil.getToken(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        // The id is saved before submitOrder runs, because submitOrder and later
                        // QueryOrder read it from the field.
                        oId = bean.getResult();
                        submitOrder(payChannel);
                    } else {
                        mPayListener.onError("创建订单异常");
                    }
                }, throwable -> mPayListener.onError("创建订单失败"));
    }

    /**
     * 提交订单
     * payChannel 支付渠道
     */
    private void submitOrder(String payChannel) {

        // Sends the saved order id as orderNo, along with the chosen pay channel.
        pay.PAY_SUBMIT_ORDER(new SubmitParams(oId, payChannel).toBody(), SPUtil.getToken(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        // Forwards the server's result string unchanged.
                        mPayListener.onSuccess(bean.getResult());
                    } else {
                        mPayListener.onError("提交订单异常");
                    }
                }, throwable -> mPayListener.onError("提交订单失败"));

    }


    public void QueryOrder(QueryListener listener) {
        // Queries the order saved by the last successful create. With none saved, orderId is null,
        // which Gson by default leaves out of the JSON.
        pay.PAY_QUERY_ORDER(new QueryParams(mContext, oId).toBody(), SPUtil.getToken(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity != null) {
                        if (entity.isSuccess()) {
                            listener.onSuccess(entity.getResult().getResultCode(), listener);
                        } else {
                            listener.onError("查询订单异常");
                        }
                    } else {
                        listener.onError("查询订单null");
                    }
                }, throwable -> listener.onError("查询订单失败"));

    }

    /**
     * 查询订单参数
     */
    class QueryParams {
        /**
         * Order query body: the same account and device details as the other parameter classes,
         * plus the order id and head image.
         */
        protected String accountId;//assId
        protected String appName;
        protected String brand;//手机品牌
        protected String channel;//渠道号
        protected String deviceModel;//设备型号
        protected String deviceType;//设备类型
        protected String version;//版本号名称
        protected String uuid;//UUID
        /**
         * Read from the application once, when this object is created, since field initializers
         * run before the constructor body.
         */
        protected String headImg = MyApplication.mApp.userHead;//头像

        private String orderId;

        public QueryParams(Context mContext, String oid) {
            this.orderId = oid;
            accountId = SPUtil.getAssId(mContext);
            appName = "otherKey";
            brand = Api.BRAND;
            channel = Api.getChannel(mContext);
            deviceModel = Api.DEVICE_MODEL;
            deviceType = "ANDROID";
            uuid = Api.UUID;
            version = MyUtils.getAppVersionName(mContext);//apk版本
        }

        /**
         * Produces the same raw JSON body as the other toBody methods, though this one is
         * package-private.
         */
        RequestBody toBody() {
            return FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(this));
        }
    }


    /**
     * 创建订单参数
     */
    private class CreateOrderParams extends PayParams {
        /**
         * Gson serializes this object by its runtime class, so the JSON holds productId together
         * with every field inherited from PayParams.
         */
        protected String productId;

        public CreateOrderParams(Context mContext, String pid) {
            super(mContext);
            this.productId = pid;
        }

        @Override
        public RequestBody toBody() {
            return FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(this));
        }
    }

    /**
     * 提交订单参数
     * appId =""  appName   orderNo 订单id payChannel 支付渠道
     */
    private class SubmitParams {

        protected String appId = "";
        protected String orderNo;
        protected String payChannel;
        protected String appName;
        protected String accountId;

        /**
         * An inner class, so it reads mContext from the enclosing PayManager to fetch the account
         * id.
         */
        public SubmitParams(String orderId, String payChannel) {
            this.orderNo = orderId;
            this.payChannel = payChannel;
            appName = "otherKey";
            accountId = SPUtil.getAssId(mContext);
        }

        public RequestBody toBody() {
            return FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(this));
        }

        public Map<String, String> toMap() {
            return null;
        }
    }


}
