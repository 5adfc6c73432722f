package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.SplashActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start: launches SplashActivity as the launcher does and follows it to HomeActivity,
 * printing what the home screen shows (README: mvn -q test -Dtest=StartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        TestApp.reset();
    }

    @Test
    public void freshInstallAgreesToPrivacyAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String agreement = ((TextView) dialog.findViewById(R.id.splash_dialog_content)).getText().toString();
        assertEquals("《用户协议》", agreement.substring(29, 35));
        assertEquals("《隐私政策》", agreement.substring(36, 42));

        dialog.findViewById(R.id.splash_dialog_t).performClick();
        assertFalse(SPUtil.getBoolean(splash, "isShowPrivacy", true));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Home screen shows: " + TestApp.shown(home.findViewById(R.id.fl_home)));
        assertTrue(TestApp.shown(home.findViewById(R.id.fl_home)).contains("文字识别"));

        home.findViewById(R.id.rb_voice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("VoiceFragment", shownFragment(home));
        home.findViewById(R.id.rb_user).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("UserFragment", shownFragment(home));
        home.findViewById(R.id.rb_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("HomeFragment", shownFragment(home));
    }

    @Test
    public void laterLaunchOpensHomeAfterOneSecond() {
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "isShowPrivacy", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void quitOnFreshInstallClosesWithoutHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.splash_dialog_f).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeRecreatedKeepsOneSetOfTabs() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.rb_user).performClick();
        HomeActivity home = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        int tabs = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tabs += f instanceof BaseFragment ? 1 : 0;
        }
        assertEquals(3, tabs);
        assertEquals("UserFragment", shownFragment(home));
        home.findViewById(R.id.rb_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("HomeFragment", shownFragment(home));
    }

    @Test
    public void toastOfAFragmentLeftBeforeItShowsIsDropped() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        BaseFragment tab = (BaseFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        controller.pause().stop().destroy();
        tab.showToast("翻译失败了，请稍后重试！"); // as a late reply does
        ShadowLooper.idleMainLooper();
        assertNull(TestApp.toast());
    }

    private static String shownFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }

}
