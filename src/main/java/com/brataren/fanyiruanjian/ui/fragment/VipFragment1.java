/*
 * Runs the membership purchase screen. It shows the first product VipActivity delivers through
 * onVip, lets the user pick one of two plan cards, and opens a PayMethodDialog to buy. Paying
 * starts at the dialog's open button and goes to startPay, which asks PayManager for an order.
 * sendPay then runs the Alipay SDK on a worker thread and posts to handler, which polls
 * PayManager.QueryOrder until the server answers SUCCESS or FAIL. mList and pId are shared by the
 * price callback, the card taps and startPay, so pId holds whichever product id was set last.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class VipFragment1 extends BaseFragment {
    @BindView(R.id.f1)
    RelativeLayout mLayout1;
    @BindView(R.id.f2)
    RelativeLayout mLayout2;

    private PayManager manager;

    @BindView(R.id.month_t1)
    TextView monthT1;
    @BindView(R.id.month_t2)
    TextView monthT2;
    @BindView(R.id.month_layout)
    RelativeLayout monthLayout;
    @BindView(R.id.week_t1)
    TextView weekT1;
    @BindView(R.id.week_t2)
    TextView weekT2;
    @BindView(R.id.week_layout)
    RelativeLayout weekLayout;
    @BindView(R.id.btn_start_pay)
    Button btnStartPay;

    private PayMethodDialog payMethodDialog;

    /**
     * 1 for the f1 card and 0 for f2. Only check changes it, so it stays 1 until the first tap.
     * showPayDialog reads it.
     */
    private int selectorType = 1;

    @BindView(R.id.tv_day_cost)
    TextView tvDayCost;

    /**
     * Product id passed to createPayOrder. It stays empty until onVip or a card tap fills it from
     * mList.
     */
    private String pId = "";
    /**
     * Products from the last onVip call. It is null until then, and showPayDialog and the card
     * taps test for that before indexing.
     */
    private List<ProductBean.ResultDTO> mList;


    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_vip1;
    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initView() {
        payMethodDialog = new PayMethodDialog(getContext());
        manager = PayManager.getInstance(getContext());
    }

    @Override
    protected void initToolbar() {
        // payMethodDialog is created in initView, which must run first. The network is checked
        // before login, so an offline user gets the toast rather than the login screen. Login
        // opens only when MyUtils.isFastClick returns true.
        payMethodDialog.mLlOpen.setOnClickListener(v -> {
            // 进行pay
            if (isNetWork()) {
                if (isLogin()) {
                    startPay();
                    payMethodDialog.dismiss();
                } else {
                    if (MyUtils.isFastClick())
                        ((BaseActivity) getActivity()).goToLogin();
                }
            } else {
                showToast("请检查网络是否连接");
            }
        });
    }

    @Override
    protected void initData() {
        btnStartPay.setText(isVip() ? "您已开通会员权益" : "立即开通");

        ((VipActivity) getActivity()).setListener(new VipActivity.PriceListener() {
            @Override
            public void onVip(String productName, int times, List<ProductBean.ResultDTO> beanList) {

                // Index 0 is read, so beanList must hold at least one product. The day price is
                // the amount over 30, shown with one decimal: an amount of 25 gives 25 / 30.0 =
                // 0.833, shown as "每天仅需¥0.8".
                mList = beanList;
                pId = beanList.get(0).getProductId();
                monthT1.setText(beanList.get(0).getName());
                monthT2.setText("" + beanList.get(0).getAmount());
                tvDayCost.setText("每天仅需¥" + String.format("%.1f", beanList.get(0).getAmount() / 30.0));
            }

            @Override
            public void onCard(String productName, int times, List<ProductBean.ResultDTO> beanList) {

            }
        });
        // The listener is set before doProduct, so prices it delivers through onVip reach this
        // fragment. No request is made once mList is already filled.
        if (mList == null) ((VipActivity) getActivity()).doProduct();
    }

    private void showPayDialog() {
        // Before products load, a tap does nothing. Both selector values pass the first product to
        // the dialog.
        if (mList != null) {
            if (selectorType == 0) {
                // 周卡
                payMethodDialog.setPbean(mList.get(0));
            } else {
                payMethodDialog.setPbean(mList.get(0));
                // 月卡
            }
            payMethodDialog.show();
        }
    }


    @OnClick({R.id.btn_start_pay, R.id.f1, R.id.f2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_pay:
                if (isVip()) {
                    Toast.makeText(getContext(), "您已开通会员权益", Toast.LENGTH_SHORT).show();
                } else {
                    showPayDialog();
                }
                break;
            // Both cards set pId to the first product's id. Only the highlight and selectorType
            // differ between them.
            case R.id.f1:
                check(true);
                if (mList != null) {
                    pId = mList.get(0).getProductId();
                }
                break;
            case R.id.f2:
                check(false);
                if (mList != null) {
                    pId = mList.get(0).getProductId();
                }
                break;
            default:
                Log.e(TAG,"vipfragment1_default");
                break;
        }
    }

    /**
     * Any state other than the Alipay icon being selected counts as WECHAT_PAY. On success the
     * returned order string goes to sendPay; errors are only logged.
     */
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

    /**
     * Acts only while the Alipay icon is selected. payV2 blocks until the payment UI finishes, so
     * it runs on a new thread and reports back through handler with what = 1.
     */
    private void sendPay(String info, ImageView img) throws JSONException {
        if (img.isSelected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * The no-argument constructor ties the handler to the looper of the thread that builds the
     * fragment, so the view updates below run there and not on the payment thread. msg.obj is not
     * read; the outcome comes from QueryOrder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                manager.QueryOrder(new QueryListener() {
                    @Override
                    public void onSuccess(String obj, QueryListener listener) {
                        // The query can answer after the fragment has left its activity, when
                        // getActivity and getContext stop giving usable objects. That is why both
                        // callbacks check isAdded first.
                        if (!isAdded()) return; // 已离开支付页面
                        switch (obj) {
                            case "SUCCESS":
                                ((BaseActivity) getActivity()).getInfo(null);
                                btnStartPay.setText("您已开通会员权益");
                                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                payMethodDialog.dismiss();
                                break;
                            case "FAIL":
                                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                payMethodDialog.dismiss();
                                break;
                            // Waits 200 ms and queries again with the same listener. Polling
                            // therefore repeats until an answer other than RETRY, or an error,
                            // comes back.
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

    // 设置选择
    private void check(boolean which) {
        // The chosen card scales to full size, and the other shrinks to 90% and loses the ic_vb
        // background. The inner month and week layouts swap the shape_blue2 and shape_vip_f
        // backgrounds to match.
        Drawable check = getContext().getDrawable(R.mipmap.ic_vb);
        Drawable draw = getContext().getDrawable(R.drawable.shape_blue2);
        Drawable draw1 = getContext().getDrawable(R.drawable.shape_vip_f);

        if (which) {
            animate(mLayout1, 1f);
            animate(mLayout2, .9f);
            selectorType = 1;
            mLayout1.setBackground(check);
            mLayout2.setBackground(null);

            monthLayout.setBackground(draw);
            weekLayout.setBackground(draw1);
        } else {
            animate(mLayout2, 1f);
            animate(mLayout1, .9f);
            selectorType = 0;
            mLayout2.setBackground(check);
            mLayout1.setBackground(null);

            weekLayout.setBackground(draw);
            monthLayout.setBackground(draw1);
        }
    }

    private void animate(View view, float which) {
        // Scales both axes to the given factor over 200 ms. A factor of 1f restores normal size.
        view.animate().scaleX(which).scaleY(which).setDuration(200).start();
    }
}
