/*
 * Sells countable cards. A RecyclerView lists the products VipActivity delivers through onCard, a
 * tap picks one, and the start button opens PayMethodDialog for it. The dialog's open button leads
 * to startPay, which asks PayManager for an order. sendPay then either runs the Alipay SDK on a
 * worker thread and polls QueryOrder through handler, or builds a WeChat PayReq from the order
 * JSON. The card count label is refreshed after an Alipay SUCCESS and whenever a QueryOrderEvent
 * arrives. The fragment stays registered on EventBus from initView to onDestroy.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.entity.event.QueryOrderEvent;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.adapter.VipAdapter;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment2 extends BaseFragment {
    @BindView(R.id.rv_fanyika)
    RecyclerView shoufeiList;
    @BindView(R.id.tv_card_count)
    TextView cardCount;
    @BindView(R.id.btn_start_pay)
    Button startBtn;

    private PayMethodDialog payMethodDialog;

    private VipAdapter adapter;
    private PayManager manager;
    /**
     * Position of the chosen product, kept in step with pId by the item click listener. It stays 0
     * until a tap, so the first item is bought by default.
     */
    private int currPos = 0;

    private String pId = "";

    private VipActivity ac;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_vip2;
    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        shoufeiList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; onCard fills it through setList.
        adapter = new VipAdapter(null);
        shoufeiList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            currPos = position;
            pId = adapter.getData().get(position).getProductId();
            adapter.setPo(position);
        });
        payMethodDialog = new PayMethodDialog(getContext());

        manager = PayManager.getInstance(getContext());

        int times = getTimes();
        // Shows getTimes as "N张", or "0张" when logged out whatever getTimes returns.
        cardCount.setText(isLogin() ? times + "张" : "0张");
    }

    @Override
    protected void initToolbar() {
        startBtn.setOnClickListener(v -> {
            // With an empty product list the button does nothing.
            if (adapter.getData().size() != 0) {
                ProductBean.ResultDTO pbean = adapter.getData().get(currPos);
                payMethodDialog.setPbean(pbean);
                showDialog();
            }
        });

        payMethodDialog.mLlOpen.setOnClickListener(v -> {
            // 判断是否登录
            if (isLogin()) {
                // The dialog stays open here. It is dismissed after the WeChat request is sent or
                // when the order query answers.
                startPay();
            } else {
                ((BaseActivity) getActivity()).goToLogin();
            }

        });
    }

    private void showDialog() {
        payMethodDialog.show();
    }

    @Override
    protected void initData() {
        ac = ((VipActivity) getActivity());
        ac.setListener(new VipActivity.PriceListener() {
            @Override
            public void onVip(String productName, int times, List<ProductBean.ResultDTO> beanList) {

            }

            @Override
            public void onCard(String productName, int times, List<ProductBean.ResultDTO> beanList) {
                // Replaces the list and points pId at the first product, so beanList must not be
                // empty. currPos keeps its old value.
                adapter.setList(beanList);
                pId = beanList.get(0).getProductId();
            }
        });

        // Products are requested only while the adapter is empty. The listener is set just before,
        // so a resulting onCard call reaches this fragment.
        if (adapter.getData().size() == 0) {
            ac.doProduct();
        }
    }

    private void startPay() {
        /**
         * 第一种是 ALIPAY
         * 第二种是 WECHAT_PAY
         */
        String payType = payMethodDialog.imgAlipay.isSelected() ? "ALIPAY" : "WECHAT_PAY";
        manager.createPayOrder(pId, payType, new PayListener() {
            @Override
            public void onSuccess(String obj) {
                Log.e("PayManager", obj);
                // 发起支付
                try {
                    sendPay(obj, payMethodDialog.imgAlipay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Log.e("PayManager", message);
            }
        });
    }

    private void sendPay(String info, ImageView img) throws JSONException {
        if (img.isSelected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the payment UI finishes, so it runs off the calling
                    // thread. Its result is posted to handler with what = 1.
                    PayTask alipay = new PayTask((VipActivity) getContext());
                    Map<String, String> result = alipay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            // WeChat route: info is the order JSON, and each key is copied into the matching
            // PayReq field. getString throws JSONException on a missing key, which stops the
            // request before sendReq.
            JSONObject jsonObject = new JSONObject(info);
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), jsonObject.getString("appid"));
            PayReq request = new PayReq();
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("packageValue");
            request.sign = jsonObject.getString("sign");
            api.sendReq(request);
            // The payment result is not awaited here; the dialog closes as soon as the request is
            // sent.
            payMethodDialog.dismiss();
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so view updates run there.
     * msg.obj is not read; the status comes from QueryOrder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                manager.QueryOrder(new QueryListener() {
                    @Override
                    public void onSuccess(String obj, QueryListener listener) {
                        // The query can answer after the fragment has left its activity, so both
                        // callbacks return early unless isAdded.
                        if (!isAdded()) return; // 已离开支付页面
                        switch (obj) {
                            case "SUCCESS":
                                ((BaseActivity) getActivity()).getInfo(new BaseActivity.InfoUpdateListener() {
                                    @Override
                                    public void onUpdate(UserInfoBean infoBean) {
                                        int times = getTimes();

                                        cardCount.setText(isLogin() ? times + "张" : "0张");
                                    }

                                    @Override
                                    public void onFiled(String err) {

                                    }
                                });
                                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                payMethodDialog.dismiss();
                                break;
                            case "FAIL":
                                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                payMethodDialog.dismiss();
                                break;
                            // Waits 200 ms and repeats the query with the same listener until the
                            // answer is no longer RETRY.
                            case "RETRY":
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                manager.QueryOrder(listener);
                                payMethodDialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "订单查询异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            payMethodDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(VipFragment2.this);
    }


    /**
     * Because it is sticky, registering also delivers the most recent QueryOrderEvent posted
     * before registration. The event's contents are not read; it only triggers a user info reload
     * and a count refresh.
     */
    @Subscribe(sticky = true)
    public void getOrder(QueryOrderEvent event) {
        ac.getInfo(new BaseActivity.InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean infoBean) {
                int times = getTimes();
                cardCount.setText(isLogin() ? times + "张" : "0张");
            }

            @Override
            public void onFiled(String err) {

            }
        });
    }
}
