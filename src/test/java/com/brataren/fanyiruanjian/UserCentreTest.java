package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.ui.activity.HelpActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;
import com.brataren.fanyiruanjian.ui.activity.NameEditActivity;
import com.brataren.fanyiruanjian.ui.activity.SettingActivity;
import com.brataren.fanyiruanjian.ui.activity.UserInfoActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Login, getInfo's error branches, the user tab and the user info screens. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        TestApp.reset();
    }

    @Test
    public void userTabHeaderOpensLoginWhichSignsInWithSmsCode() throws Exception {
        HomeActivity home = userTab();
        home.findViewById(R.id.ll_user_info).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(home, LoginActivity.class)).setup().get();

        String mobile = "13700070001";
        text(login, R.id.et_login_phone, mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        StubServer.waitFor(() -> toast("验证码已发送"));
        text(login, R.id.et_login_code, StubServer.smsCode(mobile));
        login.findViewById(R.id.tv_login).performClick();
        StubServer.waitFor(login::isFinishing);

        assertTrue(toast("登录成功"));
        assertNotEquals("token_null", SPUtil.getToken(app));
        assertTrue(SPUtil.getAssId(app).startsWith("acc"));
        assertEquals(mobile, MyApplication.mApp.mobile);
        assertEquals("用户0001", MyApplication.mApp.nickName);
    }

    @Test
    public void loginSendsNoEmptyFieldsAndStoresNothingOnWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_get_code).performClick();
        assertTrue(toast("请输入手机号"));
        text(login, R.id.et_login_phone, "13700070002");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(toast("请输入验证码"));

        text(login, R.id.et_login_code, "123456"); // no code was asked for this number
        login.findViewById(R.id.tv_login).performClick();
        StubServer.waitFor(() -> toast("验证码错误"));
        assertEquals("token_null", SPUtil.getToken(app));
        assertEquals("accountId_null", SPUtil.getAssId(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithServerDownSaysCheckNetworkForCodeAndLogin() throws Exception {
        String base = Api.BASE_URL;
        Api.BASE_URL = StubServer.closedUrl("app/");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            text(login, R.id.et_login_phone, "13700070006");
            login.findViewById(R.id.tv_get_code).performClick();
            StubServer.waitFor(() -> toast("请检查您的网络是否可用"));
            ShadowToast.reset();
            text(login, R.id.et_login_code, "123456");
            login.findViewById(R.id.tv_login).performClick();
            StubServer.waitFor(() -> toast("请检查您的网络是否可用"));
        } finally {
            Api.BASE_URL = base;
        }
    }

    @Test
    public void oneKeyTokenRefusedByServerFallsBackToSmsLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Method quickLogin = BaseActivity.class.getDeclaredMethod("phoneNumberLogin", String.class);
        quickLogin.setAccessible(true);
        quickLogin.invoke(home, "carrier-token-unknown");
        StubServer.waitFor(() -> toast("快速登录失败，请手动登录"));
        assertFalse(toast("登录成功"));
        assertEquals("token_null", SPUtil.getToken(app));
        started(home, LoginActivity.class);
    }

    @Test
    public void unknownAccountIdIsReplacedThroughGetNewAcc() throws Exception {
        String mobile = signIn("13700070003");
        SPUtil.putAssId(app, "acc_unknown");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServer.waitFor(() -> !SPUtil.getAssId(app).equals("acc_unknown"));
        // the new id is bound to the signed-in user: the user tab now shows the phone number
        home.findViewById(R.id.rb_user).performClick();
        StubServer.waitFor(() -> mobile.equals(label(home, R.id.tv_phone)));
    }

    @Test
    public void unknownTokenToo_opensLoginAndRemovesTheToken() throws Exception {
        SPUtil.putToken(app, "token_unknown");
        SPUtil.putAssId(app, "acc_unknown");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServer.waitFor(() -> SPUtil.getToken(app).equals("token_null"));
        assertTrue(toast("用户信息失效，请重新登录～"));
        started(home, LoginActivity.class);
    }

    @Test
    public void userTabLoggedOut_asksToLogInAndHelpNeedsLogin() throws Exception {
        HomeActivity home = userTab();
        assertEquals("未登录", label(home, R.id.tv_phone));
        assertEquals("点击立即登录", label(home, R.id.tv_vip));
        gridItem(home, 2).performClick();
        started(home, LoginActivity.class);
    }

    @Test
    public void userTabLoggedIn_showsPhoneAndOpensItsFunctions() throws Exception {
        String mobile = signIn("13700070004");
        HomeActivity home = userTab();
        StubServer.waitFor(() -> mobile.equals(label(home, R.id.tv_phone)));
        assertEquals("还未开通会员；立即开通", label(home, R.id.tv_vip));

        Class<?>[] opens = {HistoryActivity.class, VipActivity.class, HelpActivity.class};
        for (int i = 0; i < opens.length; i++) {
            gridItem(home, i).performClick();
            started(home, opens[i]);
        }
        home.findViewById(R.id.iv_setting).performClick();
        started(home, SettingActivity.class);
    }

    @Test
    public void userInfoMasksPhoneEditsNameAndUploadsHead() throws Exception {
        MyApplication.mApp.mobile = signIn("13700070005");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("1370****005", label(info, R.id.tv_phone));

        info.findViewById(R.id.rl_edit_name).performClick();
        NameEditActivity edit = Robolectric.buildActivity(NameEditActivity.class, started(info, NameEditActivity.class)).setup().get();
        edit.findViewById(R.id.tv_name_save).performClick();
        assertTrue(toast("昵称不能为空"));
        assertFalse(edit.isFinishing());
        text(edit, R.id.et_nick_name, "一二三四五六七八九十甲乙丙丁戊己");
        edit.findViewById(R.id.tv_name_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("一二三四五六七八九十甲乙丙丁戊...", label(info, R.id.tv_nname));
        StubServer.waitFor(() -> toast("修改成功"));

        // the album: the device hands back a picked PNG
        File png = new File(app.getFilesDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowToast.reset();
        info.findViewById(R.id.iv_edit_head).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        StubServer.waitFor(() -> toast("修改成功"));
        assertTrue(MyApplication.mApp.userHead.startsWith("http://localhost:" + StubServer.PORT + "/files/head/"));
    }

    // ---- helpers

    /** Signs in at the server as LoginActivity does and stores the session as the app does. */
    private String signIn(String mobile) throws Exception {
        post("login/sendCode", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject r = post("login/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + StubServer.smsCode(mobile) + "\"}")
                .getAsJsonObject("result");
        SPUtil.putToken(app, r.get("token").getAsString());
        SPUtil.putAssId(app, r.get("accountId").getAsString());
        return mobile;
    }

    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + "/app/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    private static HomeActivity userTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_user).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    private static View gridItem(HomeActivity home, int i) {
        RecyclerView grid = home.findViewById(R.id.rv_normal_func);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.getChildAt(i);
    }

    static Intent started(Activity from, Class<?> clazz) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(clazz.getName(), next.getComponent().getClassName());
        return next;
    }

    static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A toast (the app's own layout or a plain one) showed this text. */
    static boolean toast(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View v = t.getView() == null ? null : t.getView().findViewById(R.id.toast_info);
            if (v != null && text.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }
}
