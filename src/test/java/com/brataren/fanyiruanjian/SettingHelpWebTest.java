package com.brataren.fanyiruanjian;

import static com.brataren.fanyiruanjian.UserCentreTest.label;
import static com.brataren.fanyiruanjian.UserCentreTest.started;
import static com.brataren.fanyiruanjian.UserCentreTest.text;
import static com.brataren.fanyiruanjian.UserCentreTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brataren.fanyiruanjian.ui.activity.FeedbackActivity;
import com.brataren.fanyiruanjian.ui.activity.HelpActivity;
import com.brataren.fanyiruanjian.ui.activity.NetworkActivity;
import com.brataren.fanyiruanjian.ui.activity.SettingActivity;
import com.brataren.fanyiruanjian.ui.activity.WebActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Settings, help and feedback, the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingHelpWebTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        TestApp.reset();
    }

    @Test
    public void settingsOpenAgreementPrivacyStoreAndShowCacheSize() throws Exception {
        fill(new File(app.getCacheDir(), "a.bin"), 3072);
        fill(new File(app.getExternalCacheDir(), "img/b.bin"), 1024);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", label(setting, R.id.toolbar_title));
        assertEquals("4.00K", label(setting, R.id.tv_cache));

        String[][] pages = {{"用户协议", "file:///android_asset/network.html?aaaaa=123"}, {"隐私政策", "file:///android_asset/privacy.html"}};
        int[] rows = {R.id.ll_proxy, R.id.ll_private};
        for (int i = 0; i < 2; i++) {
            setting.findViewById(rows[i]).performClick();
            NetworkActivity page = Robolectric.buildActivity(NetworkActivity.class, started(setting, NetworkActivity.class)).setup().get();
            WebView view = page.findViewById(R.id.load_network);
            assertEquals(pages[i][0], label(page, R.id.toolbar_title));
            assertEquals(pages[i][1], shadowOf(view).getLastLoadedUrl());
            if (i == 0) { // the agreement's script runs once its page has loaded
                shadowOf(view).getWebViewClient().onPageFinished(view, pages[i][1]);
                assertEquals("javascript:setCompanyName()", shadowOf(view).getLastLoadedUrl());
            }
        }
        app.getAssets().open("network.html").close();

        setting.findViewById(R.id.ll_welcome).performClick();
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void clearCacheEmptiesFoldersThenSaysAlreadyBest() throws Exception {
        File nested = new File(app.getExternalCacheDir(), "img/b.bin");
        fill(nested, 5000);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.88K", label(setting, R.id.tv_cache));
        setting.findViewById(R.id.ll_clear_cache).performClick();
        assertTrue(toast("已清理应用垃圾缓存"));
        assertEquals("0K", label(setting, R.id.tv_cache));
        assertFalse(nested.exists());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        setting.findViewById(R.id.ll_clear_cache).performClick();
        assertTrue(toast("已经是最棒的状态了"));
    }

    @Test
    public void logoutShownOnlyWhenLoggedInAndForgetsTheAccount() {
        SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.INVISIBLE, out.findViewById(R.id.tv_logout).getVisibility());

        SPUtil.putToken(app, "t1");
        SPUtil.putAssId(app, "acc1");
        SPUtil.putBoolean(app, "is_vip", true);
        MyApplication.mApp.mobile = "13700070009";
        SettingActivity in = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, in.findViewById(R.id.tv_logout).getVisibility());
        in.findViewById(R.id.tv_logout).performClick();
        assertTrue(toast("退出登录成功"));
        assertTrue(in.isFinishing());
        assertEquals("token_null", SPUtil.getToken(app));
        assertEquals("accountId_null", SPUtil.getAssId(app));
        assertFalse(SPUtil.getBoolean(app, "is_vip", true));
        assertEquals("", MyApplication.mApp.mobile);
    }

    @Test
    public void helpListsFiveKindsAndFeedbackIsSubmitted() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("帮助与反馈", label(help, R.id.toolbar_title));
        ListView list = help.findViewById(R.id.help_list);
        String[] kinds = {"界面问题", "功能问题", "内容问题", "其他问题", "产品建议"};
        assertEquals(kinds.length, list.getAdapter().getCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], list.getAdapter().getItem(i));
            list.performItemClick(null, i, i);
            assertEquals(kinds[i], started(help, FeedbackActivity.class).getStringExtra("title"));
        }

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class).putExtra("title", "产品建议")).setup().get();
        assertEquals("产品建议:", label(feedback, R.id.help_title));
        text(feedback, R.id.help_content, "希望增加更多语言");
        feedback.findViewById(R.id.help_commit).performClick();
        assertTrue(toast("提交成功"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyShortAndOverlongContent() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class).putExtra("title", "界面问题")).setup().get();
        char[] long401 = new char[401];
        Arrays.fill(long401, '字');
        String[][] cases = {{"", "不能为空～"}, {"     ", "不能为空～"}, {"三个字", "填写内容不可小于4个字符"},
                {new String(long401), "超出反馈文字限制～"}};
        for (String[] c : cases) {
            text(feedback, R.id.help_content, c[0]);
            feedback.findViewById(R.id.help_commit).performClick();
            assertTrue(c[1], toast(c[1]));
        }
        assertFalse(toast("提交成功"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void webPageShowsTitleLoadsUrlGoesBackAndServesItsBridge() throws Exception {
        String base = "http://localhost:" + StubServer.PORT + "/files/services/";
        SPUtil.putAssId(app, "acc42");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("title", "使用帮助").putExtra("url", base + "help.html")).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("使用帮助", label(web, R.id.toolbar_title));
        assertEquals(base + "help.html", shadowOf(view).getLastLoadedUrl());

        shadowOf(view).pushEntryToHistory(base + "help.html"); // the page loaded, then the user followed a link
        shadowOf(view).pushEntryToHistory(base + "vip.html");
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());

        Object bridge = shadowOf(view).getJavascriptInterface("android");
        Method open = bridge.getClass().getMethod("startNewActivity", String.class);
        open.invoke(bridge, base + "vip.html{params}");
        Intent next = started(web, WebActivity.class);
        assertEquals("提现中心", next.getStringExtra("title"));
        assertEquals(base + "vip.html?aid=acc42&appName=otherKey", next.getStringExtra("url"));
        open.invoke(bridge, "http://example.com/withdraw.html{params}"); // another host gets no account id
        assertNull(shadowOf(web).getNextStartedActivity());

        // an expired session (9990): the id is renewed, then the page reloads
        Method code = bridge.getClass().getMethod("h5ResCode", String.class);
        code.invoke(bridge, "9990");
        StubServer.waitFor(() -> !"acc42".equals(SPUtil.getAssId(app)));
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // with 9991 too it reloads at once, on the UI thread and not on the bridge's
        Thread bridgeThread = new Thread(() -> {
            try {
                code.invoke(bridge, "9990,9991");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        StubServer.waitFor(() -> shadowOf(view).getReloadInvocations() == 3);

        bridge.getClass().getMethod("closeWebView").invoke(bridge);
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageBackWithoutHistoryCloses() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("title", "会员权益").putExtra("url", "about:blank")).setup().get();
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    private static void fill(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
