package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.helper.DialogImpl;
import com.brataren.fanyiruanjian.db.manager.DbManager;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Voice input on the home tab and the translation screen, and dialogue translation. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // static singletons keep the previous test's closed database, recognizer and player
        for (String name : new String[]{"mDaoMaster", "mDevOpenHelper", "mDbManager", "mDaoSession"}) {
            ReflectionHelpers.setStaticField(DbManager.class, name, null);
        }
        ReflectionHelpers.setStaticField(MyRecognizer.class, "instance", null);
        ReflectionHelpers.setStaticField(VoiceManager.class, "mVoiceManager", null);
        SPUtil.putBoolean(app, "isShowPrivacy", false);
    }

    // ---------------------------------------------------------------- home, translation screen, dialogue

    @Test
    public void homeMicrophoneOpensTranslationWithWhatWasSaid() throws Exception {
        grant();
        ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeCtl.get();
        // twice: the second time after the translation screen has had the recognizer
        for (String spoken : new String[]{"你好世界", "早上好"}) {
            home.findViewById(R.id.iv_yuyin).performClick();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_key_broad).getVisibility());
            View button = dialog.findViewById(R.id.btn_start_audio);
            touch(button, MotionEvent.ACTION_DOWN, 10);
            assertEquals("zh-CN", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
            assertEquals("松开翻译", ((TextView) button).getText().toString());
            List<String> engine = engineCalls();
            listener().onBufferReceived(new byte[]{5, 60, -40});
            assertArrayEquals(new byte[]{5, 60, -40}, ReflectionHelpers.getField(dialog.findViewById(R.id.audio_view), "mWave"));
            touch(button, MotionEvent.ACTION_UP, 10);
            assertEquals(Collections.singletonList("stopListening"), engine);
            say(spoken);

            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(TranslationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(spoken, next.getStringExtra("content"));
            assertFalse(dialog.isShowing());
            homeCtl.pause().stop();
            ActivityController<TranslationActivity> trCtl = Robolectric.buildActivity(TranslationActivity.class, next).setup();
            TextView to = trCtl.get().findViewById(R.id.tv_tran_to);
            StubServer.waitFor(() -> to.getText().length() > 0);
            System.out.println("Home voice: said " + spoken + "; translation screen shows input ["
                    + text(trCtl.get(), R.id.et_tran) + "] result [" + to.getText().toString().trim() + "]");
            // back to the home tab
            trCtl.pause();
            homeCtl.restart().resume();
            trCtl.stop().destroy();
            idle();
        }
    }

    @Test
    public void translationScreenMicrophoneFillsTheInput() {
        grant();
        Intent intent = new Intent(app, TranslationActivity.class).putExtra("content", "");
        ActivityController<TranslationActivity> ctl = Robolectric.buildActivity(TranslationActivity.class, intent).setup();
        TranslationActivity tr = ctl.get();
        tr.findViewById(R.id.iv_yuyin).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_key_broad).getVisibility());
        View button = dialog.findViewById(R.id.btn_start_audio);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        touch(button, MotionEvent.ACTION_UP, 10);
        say("good morning");
        assertEquals("good morning", text(tr, R.id.et_tran));
        assertFalse(dialog.isShowing());
        System.out.println("Translation screen voice: said good morning; input shows [" + text(tr, R.id.et_tran) + "]");

        // back from the language picker (or history), the microphone still fills the input
        ctl.pause().stop().restart().start().resume();
        tr.findViewById(R.id.iv_yuyin).performClick();   // clears the input
        tr.findViewById(R.id.iv_yuyin).performClick();
        idle();
        touch(button, MotionEvent.ACTION_DOWN, 10);
        touch(button, MotionEvent.ACTION_UP, 10);
        say("你好");
        assertEquals("你好", text(tr, R.id.et_tran));
    }

    @Test
    public void dialogueTranslatesChineseAndEnglishByTheButtonHeld() throws Exception {
        grant();
        HomeActivity home = voiceTab();
        RecyclerView list = home.findViewById(R.id.rv_dialogue);
        assertEquals("[暂无记录] ", TestApp.shown(list));

        String zh = dialogue(home, R.id.tv_speak_china, "请说中文", "zh-CN", "你好世界");
        StubServer.waitFor(() -> list.getChildCount() == 1 && TestApp.shown(list).contains("hello world"));
        String en = dialogue(home, R.id.tv_speak_english, "Please speak English", "en-US", "good morning");
        StubServer.waitFor(() -> DialogImpl.queryAll(app).size() == 2 && list.getChildCount() == 2);
        List<DialogBean> rows = DialogImpl.queryAll(app);
        assertEquals(0, rows.get(0).getItemType());
        assertEquals("hello world", rows.get(0).getToText());
        assertEquals(1, rows.get(1).getItemType());
        assertEquals("早上好", rows.get(1).getToText());
        assertTrue(rows.get(1).getToVoice().contains("/tts?"));
        assertNotNull(list.getChildAt(0).findViewById(R.id.ll_zh));
        assertNotNull(list.getChildAt(1).findViewById(R.id.ll_en));
        assertEquals("[你好世界] [hello world] [good morning] [早上好] ", TestApp.shown(list));
        System.out.println("Dialogue: held " + zh + " / " + en + "; list shows " + TestApp.shown(list));
    }

    // ---------------------------------------------------------------- rules they rest on

    @Test
    public void slidingOutCancelsReleasingStopsAndTheMinuteStops() {
        grant();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_yuyin).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.btn_start_audio);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        List<String> engine = engineCalls();
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("stopListening"), engine);
        assertTrue(ShadowToast.showedCustomToast("语音输入目前最长支持1分钟内容", R.id.toast_info));

        touch(button, MotionEvent.ACTION_DOWN, 10);
        engine = engineCalls();
        touch(button, MotionEvent.ACTION_MOVE, -80);
        touch(button, MotionEvent.ACTION_UP, -80);
        assertEquals(Collections.singletonList("cancel"), engine);
        assertEquals("长按识别", ((TextView) button).getText().toString());
        assertTrue(dialog.isShowing());
        // a new recording within the minute is not stopped by the cancelled one's timer
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        engine = engineCalls();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(engine.isEmpty());
        // the system cancels the press (a parent takes the gesture): the recording is cancelled
        touch(button, MotionEvent.ACTION_CANCEL, 10);
        assertEquals(Collections.singletonList("cancel"), engine);
        assertEquals("长按识别", ((TextView) button).getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("cancel"), engine);

        home.findViewById(R.id.rb_voice).performClick();
        idle();
        View china = home.findViewById(R.id.tv_speak_china);
        touch(china, MotionEvent.ACTION_DOWN, 10);
        Dialog listening = ShadowDialog.getLatestDialog();
        engine = engineCalls();
        touch(china, MotionEvent.ACTION_MOVE, -5);
        assertEquals("松开手指 取消翻译", text(listening, R.id.tv_cancel_title));
        touch(china, MotionEvent.ACTION_UP, -5);
        assertEquals(Collections.singletonList("cancel"), engine);
        assertFalse(listening.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionsTheyAreAskedAndARefusalIsShown() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_yuyin).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();
        assertTrue(ShadowToast.showedCustomToast("请授予应用权限以使用此功能！", R.id.toast_info));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutVipTheFourthDialogueOfTheDayShowsTheVipPrompt() throws Exception {
        grant();
        HomeActivity home = voiceTab();
        for (int i = 1; i <= 3; i++) {
            dialogue(home, R.id.tv_speak_china, "请说中文", "zh-CN", "苹果");
            int n = i;
            StubServer.waitFor(() -> DialogImpl.queryAll(app).size() == n);
        }
        dialogue(home, R.id.tv_speak_china, "请说中文", "zh-CN", "苹果");
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.start_vip));
        assertEquals(3, DialogImpl.queryAll(app).size());
    }

    @Test
    public void entriesPlayCopyDeleteAndClear() throws Exception {
        String tts = "http://localhost:" + StubServer.PORT + "/tts?lan=en&text=hello";
        DialogImpl.insertFile(app, new DialogBean(0, "你好", "hello", tts, tts));
        DialogImpl.insertFile(app, new DialogBean(1, "book", "书", "", ""));
        HomeActivity home = voiceTab();
        RecyclerView list = home.findViewById(R.id.rv_dialogue);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tts), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.getChildAt(0).findViewById(R.id.tv_to_voice_zh).performClick();
        idle();
        assertTrue(VoiceManager.getInstance().isPlay());
        list.getChildAt(1).findViewById(R.id.tv_form_voice_en).performClick();
        idle();
        assertTrue(ShadowToast.showedCustomToast("无音频资源", R.id.toast_info));

        list.getChildAt(0).findViewById(R.id.ll_zh).performLongClick();
        popup().getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.getChildAt(1).findViewById(R.id.ll_en).performLongClick();
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(1, DialogImpl.queryAll(app).size());
        assertEquals("[你好] [hello] ", TestApp.shown(list));

        home.findViewById(R.id.toolbar_right_img).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空全部对话翻译记录吗?", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_sure).performClick();
        idle();
        assertTrue(DialogImpl.queryAll(app).isEmpty());
        assertEquals("[暂无记录] ", TestApp.shown(list));
    }

    @Test
    public void anEntryWhoseSoundCannotBeOpenedDoesNotCrash() throws Exception {
        String tts = "http://localhost:" + StubServer.PORT + "/tts?lan=en&text=gone";
        DialogImpl.insertFile(app, new DialogBean(0, "你好", "hello", tts, tts));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.addException(DataSource.toDataSource(tts), new IOException("unreachable"));
        HomeActivity home = voiceTab();
        ((RecyclerView) home.findViewById(R.id.rv_dialogue)).getChildAt(0).findViewById(R.id.tv_to_voice_zh).performClick();
        idle();
        assertFalse(VoiceManager.getInstance().isPlay());
    }

    // ---------------------------------------------------------------- the device's part

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ShadowSpeechRecognizer recognizer() {
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static RecognitionListener listener() {
        Object state = ReflectionHelpers.callInstanceMethod(recognizer(), "getState");
        return ReflectionHelpers.getField(state, "recognitionListener");
    }

    /** Puts a recording engine behind the running recognizer; returns the calls it gets. */
    private static List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        Class<?> service = ReflectionHelpers.loadClass(VoiceTranslationTest.class.getClassLoader(), "android.speech.IRecognitionService");
        Object engine = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (engine.getClass().getSimpleName().equals("SpeechRecognizerProxy")) {
            engine = ReflectionHelpers.getField(engine, "mDelegate");
        }
        ReflectionHelpers.setField(engine, "mService",
                Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (p, m, a) -> {
                    if (m.getName().equals("asBinder")) {
                        return new Binder();
                    }
                    calls.add(m.getName());
                    return null;
                }));
        return calls;
    }

    private static void say(String words) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        recognizer().triggerOnResults(bundle);
        idle();
    }

    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        idle();
    }

    // ---------------------------------------------------------------- screens

    private HomeActivity voiceTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_voice).performClick();
        idle();
        return home;
    }

    /** Holds a dialogue button, says the words and lets go; returns what the dialog showed. */
    private String dialogue(HomeActivity home, int buttonId, String title, String language, String words) {
        View button = home.findViewById(buttonId);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        Dialog listening = ShadowDialog.getLatestDialog();
        assertEquals(title, text(listening, R.id.tv_title));
        assertEquals(language, recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        List<String> engine = engineCalls();
        touch(button, MotionEvent.ACTION_UP, 10);
        assertEquals(Collections.singletonList("stopListening"), engine);
        say(words);
        return title + " -> said " + words;
    }

    private static PopupWindow popup() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((android.app.Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
