package com.brataren.fanyiruanjian.ui.activity;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称，新昵称经 EventBus 交给 UserInfoActivity
 */
public class NameEditActivity extends BaseActivity {

    private Toolbar toolbar;
    private EditText mName;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_name_edit;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        mName = findViewById(R.id.et_nick_name);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("修改昵称");
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_name_save).setOnClickListener(view -> {
            String name = mName.getText().toString().trim();
            if (name.isEmpty()) {
                showToast("昵称不能为空");
                return;
            }
            EventBus.getDefault().post(name);
            finish();
        });
    }

    @Override
    protected void finishModule() {

    }
}
