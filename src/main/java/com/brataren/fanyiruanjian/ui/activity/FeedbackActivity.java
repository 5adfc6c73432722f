/*
 * Collects a feedback message for a category chosen on the help screen and submits it. initView
 * reads the category label from the "title" extra and shows it. initData then calls LoadData,
 * which replaces the label with a type code and installs the submit handler. The submit handler
 * checks the text length, builds a map of device, app and account details plus the message, and
 * hands it to feedBack. feedBack shows a success toast and closes the screen. launch must be given
 * a non-null title, because switching on a null String throws NullPointerException.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.help_commit)
    TextView helpCommit;
    @BindView(R.id.help_content)
    EditText helpContent;
    @BindView(R.id.help_title)
    TextView helpTitle;
    private String title;

    /**
     * Stores the category label under "title"; HelpActivity passes one of its five labels here.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    protected void LoadData() {
        statusBar(true);
        // Turns the Chinese label into a type code, for example "功能问题" becomes "FUNCTION". Any
        // other label keeps its raw text and is only logged. The header already shows the label,
        // because initView set it before this runs.
        switch (title) {
            case "界面问题":
                title = "UI";
                break;
            case "功能问题":
                title = "FUNCTION";
                break;
            case "内容问题":
                title = "CONTENT";
                break;
            case "其他问题":
                title = "OTHER";
                break;
            case "产品建议":
                title = "PROD_SUGGEST";
                break;
            default:
                Log.e(TAG, "feedback_default");
                break;
        }
        helpCommit.setOnClickListener(view -> {
            // Example: "abc" has length 3, so it fails here and gets the "less than 4 characters"
            // toast. Four spaces pass the length range but trim to empty and get the "cannot be
            // empty" toast. 401 characters get the "over the limit" toast.
            if ((helpContent.getText().toString().length() >= 4) && (helpContent.getText().toString().length() <= 400)) {
                if (helpContent.getText().toString().trim().isEmpty()) {
                    showToast("不能为空～");
                } else {
                    // Carries device, channel, app version and account id along with the raw
                    // message and the mapped type code.
                    HashMap<String, Object> headerMap = new HashMap<>();
                    headerMap.put("appName", "otherKey");
                    headerMap.put("brand", Api.BRAND);
                    headerMap.put("channel", MyUtils.getChannelName((FeedbackActivity.this)));
                    headerMap.put("deviceModel", Api.DEVICE_MODEL);
                    headerMap.put("deviceType", "ANDROID");
                    headerMap.put("uuid", Api.UUID);
                    headerMap.put("version", MyUtils.getAppVersionName(this));
                    headerMap.put("accountId", SPUtil.getAssId(this));
                    headerMap.put("content", helpContent.getText().toString());
                    headerMap.put("type", title);
                    feedBack(headerMap);
                }
            } else {
                if (helpContent.getText().toString().length() > 400) {
                    showToast("超出反馈文字限制～");
                } else {
                    if (helpContent.getText().toString().isEmpty()) {
                        showToast("不能为空～");
                    } else {
                        showToast("填写内容不可小于4个字符");
                    }
                }
            }
        });
    }

    private void feedBack(HashMap<String, Object> headMap) {
        showToast("提交成功");
        finish();
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        paddingTop(this, toolbar);
        toolbarTitle.setText("帮助与反馈");
        // title has to be read here, before LoadData switches on it.
        title = getIntent().getStringExtra("title");
        // Shows the original Chinese label followed by a colon; the later mapping to a code does
        // not change this text.
        helpTitle.setText(title + ":");
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        LoadData();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {

    }

}
