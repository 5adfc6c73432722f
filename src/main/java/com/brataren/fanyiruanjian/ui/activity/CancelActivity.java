package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toolbar;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;

/**
 * 注销账号须知，确认后在本机退出并清除账号信息
 */
public class CancelActivity extends BaseActivity {

    private Toolbar toolbar;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CancelActivity.class));
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("注销账号");
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_cancel_confirm).setOnClickListener(view -> cancelAccount());
    }

    /**
     * 同设置页的退出登录：清除账号信息
     */
    private void cancelAccount() {
        SPUtil.removeAssId(this);
        SPUtil.removeToken(this);
        MyApplication.mApp.mobile = "";
        MyApplication.mApp.nickName = "";
        MyApplication.mApp.userHead = "";
        MyApplication.mApp.vipTime = "";
        SPUtil.putBoolean(this, "is_vip", false);
        SPUtil.putInt(this, "times", 0);
        showToast("账号已注销");
        finish();
    }

    @Override
    protected void finishModule() {

    }
}
