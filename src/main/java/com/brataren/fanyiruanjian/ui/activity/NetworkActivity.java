/*
 * Shows a bundled HTML page in a WebView under a toolbar, and an int extra chooses the page.
 * launch stores the extra under key "i", and initView copies it into mShowFlag. initData reads
 * mShowFlag, so it relies on initView having run first. Flag 0 loads the user agreement asset and
 * calls its setCompanyName script. Flag 1 loads the privacy asset. Any other value shows a toast
 * and closes the screen. finishModule tears the WebView down and drops the reference.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;

//加载H5得界面
public class NetworkActivity extends BaseActivity {

    @BindView(R.id.load_network)
    WebView mWeb;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView title;

    /**
     * Page selector taken from extra "i". It is -1 when the extra is absent, and -1 falls into the
     * default branch of initData.
     */
    private int mShowFlag;


    /**
     * Caller-facing entry point. Pass 0 for the user agreement or 1 for the privacy policy. Any
     * other value opens the screen only to close it again with a toast.
     */
    public static void launch(Context context, int i) {
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("i", i);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With the -1 fallback, launching this activity without the extra ends in the default
        // branch rather than loading a page.
        mShowFlag = getIntent().getIntExtra("i", -1);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the "javascript:setCompanyName()" URL in case 0 to run inside
        // the page.
        webSettings.setJavaScriptEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        switch (mShowFlag) {
            case 0:
                title.setText("用户协议");
                // Calls a function of the page loaded below, so it runs once that page has
                // finished loading.
                mWeb.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        view.loadUrl("javascript:setCompanyName()");
                    }
                });
                mWeb.loadUrl("file:///android_asset/network.html?aaaaa=123");
                break;
            case 1:
                title.setText("隐私政策");
                mWeb.loadUrl("file:///android_asset/privacy.html");
                break;
            // Reached by every flag other than 0 or 1, for example the -1 default. No page is
            // loaded and the activity finishes.
            default:
                showToast("网络异常，请稍后重试");
                finish();
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_network;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {
        if (mWeb != null) {
            // Blanks the page and clears history before destroy. Nulling the field makes a
            // repeated call skip the block through the null check.
            mWeb.loadDataWithBaseURL(null, "", "text/html", "uft-8", null);
            mWeb.clearHistory();
            mWeb.destroy();
            mWeb = null;
        }
    }
}
