/*
 * Builds the user tab: a profile header (avatar, phone, VIP banner), a fixed four-item function
 * grid, and a server-driven grid of extra services. initData asks the host BaseActivity for
 * account info and fills the header one of three ways: logged out, successful lookup, or failed
 * lookup. Each grid routes taps by position or by the item's jump type, and some targets first
 * require login. getIndex sends the encrypted body and header built from bodyMap and headMap,
 * which initMap must create first, then doIndex fills the services grid. The clipboard helpers
 * copy a contact id and then try to open the matching chat app.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.ui.activity.HelpActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.SettingActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.activity.WebActivity;
import com.brataren.fanyiruanjian.ui.adapter.NormalFuncAdapter;
import com.brataren.fanyiruanjian.ui.adapter.ServiceAdapter;
import com.brataren.fanyiruanjian.utils.DataFactory;
import com.brataren.fanyiruanjian.utils.EncryptionUtils;
import com.brataren.fanyiruanjian.utils.GlideUtils;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.HashMap;

public class UserFragment extends BaseFragment {

    @BindView(R.id.rv_normal_func)
    RecyclerView normalFunc;

    @BindView(R.id.img_user)
    ImageView haedView;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ll_more_func)
    LinearLayout moreLayout;

    @BindView(R.id.rv_more_func)
    RecyclerView moreList;

    @BindView(R.id.tv_vip)
    TextView vipTime;

    @BindView(R.id.main_vip)
    ImageView mainVip;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.llt_vip)
    LinearLayout lltVip;

    /**
     * Created empty in initToolbar and filled only by doIndex, so the click handler reads whatever
     * list the adapter holds at tap time.
     */
    private ServiceAdapter moreAdapter;

    /**
     * Plain request fields, serialized to JSON and encrypted into the single "vs" entry of the
     * outer body; the timestamp is fixed when initMap runs, while accountId is refreshed on each
     * getIndex call.
     */
    private HashMap<String, Object> bodyMap;
    /**
     * App and device descriptors, serialized to JSON and encrypted with the header key to form the
     * header argument of the index request.
     */
    private HashMap<String, Object> headMap;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {

        normalAdapter();

        // Allocates both request maps; getIndex dereferences them and would fail if this had not
        // run.
        initMap();

    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initToolbar() {
        // Three columns; the grid starts empty and receives items from doIndex.
        moreList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        moreAdapter = new ServiceAdapter(null);
        moreList.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, so it matches the list most
            // recently set by doIndex.
            IndexBean.ResultBean.PersonalServiceVosBean bean = moreAdapter.getData().get(position);

            Bundle bundle = new Bundle();

            bundle.putString("title", bean.getTitle());
            // A jump type not listed here leaves the bundle with a title but no url and still
            // reaches the launch below.
            switch (bean.getJumpType()) {
                // Returns before the login check, so this case opens the browser whatever the
                // item's login flag says.
                case "WEB_OUTSITE": //外部浏览器打开
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(bean.getJumpUrl()));
                    startActivity(intent);
                    return ;
                case "COMMON_PERSON":
                    // Swaps the placeholder for the query string from spliteStr, e.g.
                    // "page{params}" with account id 42 becomes "page?appName=otherKey&aid=42".
                    bundle.putString("url", bean.getJumpUrl().replace("{params}", spliteStr())); //常规个人
                    break;
                case "COMMON": //常规
                    bundle.putString("url", bean.getJumpUrl());
                    break;
            }

            // Only the exact value "YES" gates on login; any other flag opens the web screen
            // directly.
            if (bean.getLoginFlag().equals("YES")) {
                if (isLogin()) {
                    launch(WebActivity.class, bundle);
                }else {
                    ((BaseActivity)getActivity()).goToLogin();
                }
            } else {
                launch(WebActivity.class, bundle);
            }

        });

    }

    @Override
    protected void initData() {
        // The cast assumes the hosting activity is a BaseActivity; getInfo and goToLogin both live
        // there.
        BaseActivity activity = (BaseActivity) getActivity();
        if (isLogin()) {
            activity.getInfo(new BaseActivity.InfoUpdateListener() {
                @Override
                public void onUpdate(UserInfoBean infoBean) {
                    // A successful lookup shows the server's mobile number and picks the VIP or
                    // non-VIP banner.
                    if (infoBean.getSuccess()) {
                        GlideUtils.loadCornersImage(getContext(), R.mipmap.ic_tx, haedView,150);
                        tvPhone.setText(infoBean.getResult().getMobile());

                        if (isVip()) {
                            // Keeps only the first ten characters of the expiry string, appended
                            // after the prompt text.
                            vipTime.setText("vip有效期至" + infoBean.getResult().getVipExpireTime().substring(0, 10));
                            mainVip.setVisibility(View.GONE);
                            ivVip.setVisibility(View.VISIBLE);
                            ivVip.setImageResource(R.mipmap.ic_hy2);

                            lltVip.setBackgroundResource(R.drawable.shape_wd_gradient_fff7f8fb_ffd9edff);
                        } else {
                            vipTime.setText("还未开通会员；立即开通");
                            ivVip.setImageResource(R.mipmap.ic_hy);
                            ivVip.setVisibility(View.VISIBLE);
                            lltVip.setBackgroundResource(R.drawable.shape_bg_wd_gradient_fff7f8fb_ffffff9f2);
                        }
                    } else {
                        // On an unsuccessful response, falls back to the mobile number stored on
                        // the application object, or the placeholder text when that is empty.
                        GlideUtils.loadCornersImage(getContext(), R.mipmap.ic_tx, haedView,150);
                        tvPhone.setText(MyApplication.mApp.mobile.isEmpty() ? "手机号" : MyApplication.mApp.mobile);
                        vipTime.setText("还未开通会员；立即开通");
                    }
                }

                // A failed request leaves the header exactly as it was.
                @Override
                public void onFiled(String err) {
                    //  do nothing
                }
            });
        } else {
            // Logged out: generic avatar, login prompt, VIP icon hidden, and the banner background
            // cleared to transparent.
            GlideUtils.loadCornersImage(getContext(), R.mipmap.ic_tx, haedView,150);
            tvPhone.setText("未登录");
            vipTime.setText("点击立即登录");

            ivVip.setVisibility(View.GONE);
            lltVip.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Tap handling is tied to item order: positions 0 to 3 assume the order returned by
     * DataFactory.getFunctionData.
     */
    private void normalAdapter() {
        normalFunc.setLayoutManager(new GridLayoutManager(getContext(), 4));
        NormalFuncAdapter funcAdapter = new NormalFuncAdapter(R.layout.item_more, DataFactory.getFunctionData());
        normalFunc.setAdapter(funcAdapter);

        funcAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    launch(HistoryActivity.class);
                    break;
                case 1:
                    VipActivity.launch(getContext(), true);
                    break;
                case 2:
                    // Only the help screen is gated on login; history, VIP and praise open for
                    // everyone.
                    if (isLogin()) {
                        launch(HelpActivity.class);
                    }else {
                        ((BaseActivity)getActivity()).goToLogin();
                    }
                    break;
                case 3:
                    MyUtils.praiseWelcome(getActivity());
                    break;
                default:
                    Log.e(TAG, "normalFunc_default");
            }
        });
    }

    private void getIndex() {
        // Offline: shows a toast and sends nothing.
        if (!isNetWork()) {
            showToast("无网络连接");
            return;
        }

        // 请求首页数据
        bodyMap.put("accountId", SPUtil.getAssId(getContext()));

        // The outer body carries one field, "vs", holding the ciphertext of bodyMap's JSON; the
        // inner map has its own "vs" entry as well.
        HashMap<String, Object> requestBody = new HashMap<>(2);
        requestBody.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(bodyMap), Api.bodyPwd));
        // The header uses a different key from the body.
        String header = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);

        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .GET_INDEX("otherKey", header, GsonUtils.toRequestBody(requestBody))
                .compose(RxSchedulers.io_main())
                .subscribe(indexBean -> {
                    // This visibility is provisional; the check below can hide the section again.
                    moreLayout.setVisibility(indexBean.isSuccess() ? View.VISIBLE: View.INVISIBLE);
                    // The list is shown only when it has entries and the application's
                    // isShowActivity flag is false; otherwise the section is hidden.
                    if (indexBean.getResult().getPersonalServiceVos().size() != 0 && !MyApplication.mApp.isShowActivity) {
                        doIndex(indexBean);
                    } else {
                        moreLayout.setVisibility(View.INVISIBLE);
                    }
                }, throwable -> {
                    // Request errors are only logged, so the section keeps its current visibility.
                    Log.e(TAG, throwable.getMessage());
                });
    }

    /**
     * Replaces the adapter's whole list, which also changes what each position means in the click
     * handler.
     */
    private void doIndex(IndexBean indexBean) {
        moreLayout.setVisibility(View.VISIBLE);
        moreAdapter.setList(indexBean.getResult().getPersonalServiceVos());
    }

    private void initMap() {
        // Initial capacities only; the maps grow if more keys are added.
        bodyMap = new HashMap<>(4);
        bodyMap.put("accountId", SPUtil.getAssId(getContext()));
        bodyMap.put("timestamp", MyUtils.timeStampDate(System.currentTimeMillis(), null));
        bodyMap.put("vs", 0);

        headMap = new HashMap<>(8);
        // Same app name passed as the first argument of GET_INDEX and written into spliteStr's
        // query.
        headMap.put("appName", "otherKey");
        headMap.put("brand", Api.BRAND);
        headMap.put("channel", Api.getChannel(getContext()));
        headMap.put("deviceModel", Api.DEVICE_MODEL);
        headMap.put("deviceType", "ANDROID");
        headMap.put("uuid", Api.UUID);
        headMap.put("version", MyUtils.getAppVersionName(getContext()));
    }

    /**
     * Not cancelable, so back or outside taps do nothing; the close icon is the only way to
     * dismiss it.
     */
    private void serviceDialog() {
        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_services, (dialog, view) -> {
            ConstraintLayout weixinService = view.findViewById(R.id.weixin_service);
            ConstraintLayout qqService = view.findViewById(R.id.qq_service);
            ImageView close = view.findViewById(R.id.close);

            close.setOnClickListener(v -> dialog.doDismiss());

            weixinService.setOnClickListener(v -> joinWechat());

            qqService.setOnClickListener(v -> joinQQ());
        }).setCancelable(false);
    }

    private void joinWechat() {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the id before the launch attempt, so it is on the clipboard whether or not the
        // app opens.
        cm.setPrimaryClip(ClipData.newPlainText("Label", "demo_service_01"));

        try {
            Toast.makeText(getContext(), "微信号已复制", Toast.LENGTH_SHORT).show();

            // An explicit launcher intent for one package and activity; NEW_TASK starts it in its
            // own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "已复制，请下载微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the query string; the result is passed straight to String.replace, which accepts any
     * CharSequence.
     */
    private StringBuffer spliteStr() {
        StringBuffer url = new StringBuffer();
        url.append("?");

        url.append("appName=")
                .append("otherKey");

        // Skips the aid parameter when the stored id equals the "accountId_null" marker, giving
        // just "?appName=otherKey".
        if (!SPUtil.getAssId(getContext()).equals("accountId_null")) {
            url.append("&")
                    .append("aid=")
                    .append(SPUtil.getAssId(getContext()));
        }

        return url;

    }

    public void joinQQ() {
        // Any exception from the launch, not only a missing app, falls through to copying the
        // number instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000001"));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", "10000001"));
            Toast.makeText(getContext(), "已复制，请下载QQ", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.ll_user_info, R.id.main_vip, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                // When already logged in, tapping the profile row does nothing.
                if (!isLogin()) {
                    ((BaseActivity)getActivity()).goToLogin();
                }
                break;
            case R.id.main_vip:
                VipActivity.launch(getContext(), true);
                break;
            case R.id.iv_setting:
                launch(SettingActivity.class);
                break;
            default:
                break;
        }
    }
}
