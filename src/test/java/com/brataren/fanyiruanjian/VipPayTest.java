package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.ChannelListener;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** VIP centre, paying through the Alipay SDK, the WeChat pay result and the VIP prompt. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private static final String BASE_URL = Api.BASE_URL;
    private Process second;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @After
    public void tearDown() throws Exception {
        Api.BASE_URL = BASE_URL;
        TestApp.reset();
        if (second != null) {
            second.destroy();
        }
    }

    // ---- the VIP centre from the home VIP entry
    @Test
    public void vipCentreFromHomeListsFirstProductSelectsCardsAndOffersAlipay() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.llt_vip).performClick();
        VipActivity vip = openVip(shadowOf(home).getNextStartedActivity());
        System.out.println("VIP centre lists: " + text(vip, R.id.month_t1) + " / " + text(vip, R.id.month_t2)
                + " / " + text(vip, R.id.tv_day_cost));
        assertEquals("月度会员", text(vip, R.id.month_t1));
        assertEquals("30", text(vip, R.id.month_t2));
        assertEquals("每天仅需¥1.0", text(vip, R.id.tv_day_cost));

        View f1 = vip.findViewById(R.id.f1);
        View f2 = vip.findViewById(R.id.f2);
        f2.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(f2.getBackground() != null && f1.getBackground() == null);
        assertEquals(1f, f2.getScaleX(), 0.01f);
        assertEquals(0.9f, f1.getScaleX(), 0.01f);
        f1.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(f1.getBackground() != null && f2.getBackground() == null);
        assertEquals(0.9f, f2.getScaleY(), 0.01f);

        vip.findViewById(R.id.btn_start_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("¥30", ((TextView) pay.findViewById(R.id.price_ali)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_wechat).getVisibility());
        assertTrue(pay.findViewById(R.id.img_alipay).isSelected());
    }

    // ---- paying; logged out goes to login first
    @Test
    public void payingLogsInThenPaysWithAlipayAndShowsPayFailed() throws Exception {
        VipActivity vip = openVip(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class));
        vip.findViewById(R.id.btn_start_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ll_open).performClick();
        Intent[] next = new Intent[1];
        StubServer.waitFor(() -> (next[0] = shadowOf(vip).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        String mobile = "13900080002";
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        StubServer.waitFor(() -> code(StubServer.LOG, mobile) != null);
        ((TextView) login.findViewById(R.id.et_login_code)).setText(code(StubServer.LOG, mobile));
        login.findViewById(R.id.tv_login).performClick();
        StubServer.waitFor(login::isFinishing);

        int queries = count(StubServer.LOG, "/app/pay/query");
        pay.findViewById(R.id.ll_open).performClick();
        StubServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isShowing());
        System.out.println("Alipay path shows: 支付失败 after " + (count(StubServer.LOG, "/app/pay/query") - queries)
                + " order queries");
    }

    // ---- the WeChat pay result for the last order
    @Test
    public void wechatPayResultQueriesLastOrderAndShowsPayFailed() throws Exception {
        login(Api.BASE_URL, StubServer.LOG, "13900080003");
        String[] order = new String[1];
        PayManager.getInstance(RuntimeEnvironment.getApplication()).createPayOrder("vip_month", "ALIPAY",
                new PayListener() {
                    @Override
                    public void onSuccess(String url) {
                        order[0] = url;
                    }

                    @Override
                    public void onError(String msg) {
                        order[0] = msg;
                    }
                });
        StubServer.waitFor(() -> order[0] != null);
        WXPayEntryActivity wx = wechat(0);
        StubServer.waitFor(wx::isFinishing); // open (RETRY) at first: the screen waits for the final answer
        assertEquals("支付失败", TestApp.toast());
    }

    @Test
    public void wechatPayResultCodesShowTheirTextAndClose() throws Exception {
        String[][] cases = {{"-1", "支付异常"}, {"-2", "支付取消"}, {"-3", "支付失败"}, {"0", "订单查询失败"}};
        for (String[] c : cases) {
            WXPayEntryActivity wx = wechat(Integer.parseInt(c[0]));
            StubServer.waitFor(() -> c[1].equals(TestApp.toast()) && wx.isFinishing());
            System.out.println("WeChat errCode " + c[0] + " shows: " + TestApp.toast());
            ShadowToast.reset();
        }
    }

    // ---- the VIP prompt
    @Test
    public void vipPromptStartOpensVipCentreAndDismisses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.showVipDialog();
        assertFalse(startVip(home).hasExtra("flag"));
        home.showVipDialog(true);
        assertFalse(startVip(home).getBooleanExtra("flag", true));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).showVipDialog();
                break;
            }
        }
        startVip(home);
    }

    // ---- rules: VIP against non-VIP on btn_start_pay (non-VIP: the VIP centre test above)
    @Test
    public void btnStartPayWithVipShowsAlreadyOpened() throws Exception {
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_vip", true);
        VipActivity vip = openVip(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class));
        assertEquals("您已开通会员权益", text(vip, R.id.btn_start_pay));
        vip.findViewById(R.id.btn_start_pay).performClick();
        assertEquals("您已开通会员权益", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- rules: one pay channel gives its type, two give all
    @Test
    public void oneChannelAsksItsTypeTwoChannelsAskAll() throws Exception {
        assertEquals("ALIPAY 1 月度会员", channels());
        second = startServer(true);
        TestApp.reset();
        assertEquals("all 2 月度会员", channels());
    }

    // ---- rules: an open order (RETRY) is queried again; a query that fails shows 订单查询异常
    @Test
    public void retryIsQueriedAgainAndFailedQueryShowsQueryError() throws Exception {
        second = startServer(false);
        login(Api.BASE_URL, log2(), "13900080008");
        VipActivity vip = openVip(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class));
        vip.findViewById(R.id.btn_start_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_open).performClick();
        StubServer.waitFor(() -> count(log2(), "/app/pay/query") >= 2);
        second.destroy();
        second.waitFor();
        StubServer.waitFor(() -> "订单查询异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers
    private static VipActivity openVip(Intent intent) throws Exception {
        assertEquals(VipActivity.class.getName(), intent.getComponent().getClassName());
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        StubServer.waitFor(() -> text(vip, R.id.tv_day_cost).length() > 0);
        return vip;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the app's own toast layout (BaseActivity.showToast). */
    private static Intent startVip(HomeActivity home) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.start_vip).performClick();
        assertFalse(prompt.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the result screen the way WeChat does: the response's bundle plus its signed message extras. */
    private static WXPayEntryActivity wechat(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=otherKey";
        int sdkVersion = 638058496;
        String appPackage = "com.tencent.mm";
        String signed = (content + sdkVersion + appPackage + "mMcShCsTr").substring(1, 9);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", md5.getBytes());
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private static String channels() throws Exception {
        String[] got = new String[1];
        PayManager.getInstance(RuntimeEnvironment.getApplication()).getPayChannel(new ChannelListener() {
            @Override
            public void onSuccess(String type, int channelNum, List<ProductBean.ResultDTO> list) {
                got[0] = type + " " + channelNum + " " + list.get(0).getName();
            }

            @Override
            public void onError(String msg) {
                got[0] = msg;
            }
        });
        StubServer.waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Signs in through the server (sendCode, then login with the code it printed) and stores the session. */
    private static void login(String base, File log, String mobile) throws Exception {
        post(base + "login/sendCode", "{\"mobile\":\"" + mobile + "\"}");
        String reply = post(base + "login/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code(log, mobile) + "\"}");
        Matcher m = Pattern.compile("\"token\": \"([^\"]+)\", \"accountId\": \"([^\"]+)\"").matcher(reply);
        assertTrue(reply, m.find());
        SPUtil.putToken(RuntimeEnvironment.getApplication(), m.group(1));
        SPUtil.putAssId(RuntimeEnvironment.getApplication(), m.group(2));
    }

    private static String post(String url, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
    }

    private static String code(File log, String mobile) {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(read(log));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private static int count(File log, String path) {
        Matcher m = Pattern.compile(Pattern.quote(path)).matcher(read(log));
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private static String read(File log) {
        try {
            return new String(Files.readAllBytes(log.toPath()), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static File log2() {
        return new File("target/stub-server-" + (StubServer.PORT + 10000) + ".log");
    }

    /** A second stand-in server on its own port (two pay channels with --wechat); the app is pointed at it. */
    private static Process startServer(boolean wechat) throws Exception {
        int port = StubServer.PORT + 10000;
        List<String> cmd = new ArrayList<>(Arrays.asList("python3", "stubs/server.py"));
        if (wechat) {
            cmd.add("--wechat");
        }
        ProcessBuilder builder = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log2());
        builder.environment().put("STUB_PORT", String.valueOf(port));
        Process process = builder.start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                Api.BASE_URL = "http://localhost:" + port + "/app/";
                return process;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        process.destroy();
        throw new AssertionError("second server did not start, see " + log2());
    }
}
