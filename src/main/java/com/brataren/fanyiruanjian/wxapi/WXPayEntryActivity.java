/*
 * Receives the WeChat SDK's payment result, turns it into a toast and then closes itself. The
 * IWXAPI built in initView hands the launching intent, and any later one arriving through
 * onNewIntent, to onResp. Only error code 0 asks PayManager for the order state; every other code
 * finishes at once. On a confirmed success it calls getInfo and posts a sticky QueryOrderEvent so
 * that other screens can react to the completed order.
 */
package com.brataren.fanyiruanjian.wxapi;

import android.content.Intent;
import android.util.Log;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.event.QueryOrderEvent;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi; //微信api

    //布局文件
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_w_x_entry;
    }

    //初始化view
    @Override
    protected void initView() {
        iwxapi = WXAPIFactory.createWXAPI(this, "otherKey");
        // Dispatches the intent that started the activity, which calls onReq or onResp on this
        // handler.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void finishModule() {
    }

    //接收微信会话的结果，即支付结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result before that result is
        // dispatched.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //重写onResp方法，onResp方法会在微信处理完，返回的时候调用。
        //其中返回的BaseResp有两个比较重要的东西。一个是错误码，一个是返回的结果信息。
        //其中错误码就是表示用户有没有输入密码等操作，返回的结果信息就是表示支付是否成功了。
        switch (baseResp.errCode) {
            case 0:
                //支付成功  目前不确定是否支付成功，需要访问后端获得订单状态，可以在支付成功界面调支付结果接口
                Log.e("wechatPay", "000");
                PayManager manager = PayManager.getInstance(this);
                manager.QueryOrder(new QueryListener() {
                    @Override
                    public void onSuccess(String result, QueryListener queryListener) {
                        switch (result) {
                            case "RETRY":
                                try {
                                    // On RETRY the code waits 200 ms on the callback's thread and
                                    // then queries again with the same listener. There is no
                                    // attempt limit, so the loop repeats until the back end
                                    // returns another status or the query reports an error.
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                manager.QueryOrder(queryListener);
                                // 订单仍在处理：等下一次查询的结果再关闭
                                return;
                            case "SUCCESS":
                                getInfo(null);
                                // A sticky post stays held in EventBus, so a subscriber that
                                // registers after this activity finishes still receives the event.
                                EventBus.getDefault().postSticky(new QueryOrderEvent());
                                showToast("支付成功");
                                break;
                            case "FAIL":
                                showToast("支付失败");
                                break;
                            default:
                                Log.e(TAG, "QueryOrder_default");
                                break;
                        }
                        // SUCCESS, FAIL and any unknown status all close the activity; only RETRY
                        // skips this step.
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        showToast("订单查询失败");
                        finish();
                    }
                });

                break;
            case -1:
                //签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
                Log.e("wechatPay", "-11111");
                showToast("支付异常");
                finish();
                break;
            case -2:
                //用户取消
                Log.e("wechatPay", "-22222");
                showToast("支付取消");
                finish();
                break;
            case -3:
                //发送失败
                Log.e("wechatPay", "-33333");
                showToast("支付失败");
                finish();
                break;
            default:
                // Unrecognised codes are logged with their value and close the activity without a
                // toast.
                Log.e(TAG, "default_wxPay_code" + baseResp.errCode);
                finish();
                break;
        }
    }
}
