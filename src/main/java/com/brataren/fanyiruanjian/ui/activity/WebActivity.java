/*
 * Shows a page in a WebView whose title and address come from the intent extras title and url, and
 * exposes a JsInteration object to the page's JavaScript under the name android. The page loads
 * again in onResume each time the activity comes to the foreground. Back presses and the toolbar
 * arrow step through the WebView history before closing. From JavaScript the page can open another
 * WebActivity on the same host, close this one, or report codes through h5ResCode, which may start
 * a session id refresh via refreshUserId and reload the page.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import io.reactivex.functions.Consumer;


/**
 * WebView 分装类
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String title = "";
    private String url = "";
    private boolean isRefresh;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        // getStringExtra gives null for a missing extra, so both fields are turned into empty
        // strings and later setText and loadUrl calls get a non-null value.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        web.addJavascriptInterface(new JsInteration(), "android");
        web.setWebViewClient(new WebViewClient());
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        toolbarTitle.setText(title);
        toolbar.setNavigationOnClickListener(view -> {
            if (!web.canGoBack()) {
                finish();
            } else {
                web.goBack();
            }
        });
        paddingTop(this, toolbar);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void finishModule() {
        if (web != null) {
            web.destroy();
            web = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from a page opened by startNewActivity
        // reloads the original url.
        reloadUrl(title, url);
    }

    /**
     * 跳转
     */
    private void reloadUrl(String newTitle, String newUrl) {
        // runOnUiThread runs the block immediately when called from the main thread, as it is from
        // onResume.
        runOnUiThread(() -> {
            title = newTitle;
            toolbarTitle.setText(newTitle);
            web.loadUrl(newUrl);
        });
    }

    /**
     * 会话id刷新
     */
    private boolean refreshUserId() {
        // Reset so that a result from an earlier call does not carry into this one.
        isRefresh = false;
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .GET_NEW_ACCOUNT(new InfoParams(this).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<NewAccountIdBean>() {
                    @Override
                    public void accept(NewAccountIdBean accountIdBean) throws Exception {
                        if (accountIdBean.isSuccess()) {
                            isRefresh = true;
                            SPUtil.putAssId(WebActivity.this, accountIdBean.getResult());
                            // 答复在方法返回之后才到：刷新成功后在这里重新加载页面
                            web.reload();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isRefresh = false;
                    }
                });
        return isRefresh;
    }

    /**
     * 重写返回键.
     */
    @Override
    public void onBackPressed() {
        // Same history-first rule as the toolbar arrow in initToolbar.
        if (!web.canGoBack()) {
            finish();
        } else {
            web.goBack();
        }
    }

    /**
     * JavaScript Interface.
     */
    public class JsInteration {
        @JavascriptInterface
        public void acceptH5TaskParams(String message) {
            Log.e("aaaaaaaaaaaaa", message);
        }

        @JavascriptInterface
        public void watchVideoByAd(String message) {
        }

        @JavascriptInterface
        public void startNewActivity(String message) {//打开新页面
            // 只打开与本页同一主机的地址，账户 id 不发往页面指定的其他主机
            String host = Uri.parse(message).getHost();
            // Compares the requested host with the host of this page's url; a message with no
            // host, or with a different host, is ignored.
            if (host == null || !host.equals(Uri.parse(url).getHost())) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "提现中心");
            // Replaces the {params} placeholder with a query string. A message ending in
            // /cash{params} becomes /cash?aid= followed by the stored account id and
            // &appName=otherKey.
            bundle.putString("url", message.replace("{params}",
                    new StringBuffer().append("?")
                            .append("aid=").append(SPUtil.getAssId(WebActivity.this))
                            .append("&").append("appName=").append("otherKey")
                            .toString()));
            launch(WebActivity.class, bundle);
        }

        @JavascriptInterface
        public void closeWebView() {//关闭页面
            finish();
        }

        @JavascriptInterface
        public void h5ResCode(String data) {//会话id刷新
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // JavaScript interface calls arrive off the main thread, hence runOnUiThread for the
            // reload. Data containing both 9990 and 9991 reloads at once, and 9990 alone reloads
            // only if refreshUserId returns true. Data without 9990 does nothing. refreshUserId is
            // evaluated first, so it is called even when 9991 is present.
            if (data.contains("9990")) {
                if (refreshUserId() || data.contains("9991")) {
                    runOnUiThread(() -> web.reload());
                }
            }
        }
    }
}
