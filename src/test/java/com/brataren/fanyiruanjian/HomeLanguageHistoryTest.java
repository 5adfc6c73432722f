package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.db.helper.DialogImpl;
import com.brataren.fanyiruanjian.db.helper.TextImpl;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.ui.activity.DocumentActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity2;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.fragment.HomeFragment;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Home, language picker, history, read-aloud and copy, run from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeLanguageHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        SPUtil.putBoolean(app, "isShowPrivacy", false);
    }

    // ---------------------------------------------------------------- 1. home

    @Test
    public void homeShowsHistoryPicksLanguagesAndOpensItsScreens() throws Exception {
        TextImpl.insertFile(app, new LocalTextBean("hello", "你好", "en", "zh", ""));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        View row = row(home.findViewById(R.id.rcv_history), 0);
        assertEquals("hello", text(row, R.id.tv_yuanwen));
        assertEquals("你好", text(row, R.id.tv_yiwen));

        click(home.findViewById(R.id.tv_wenzi));
        Intent tran = shadowOf(home).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), tran.getComponent().getClassName());
        assertEquals("", tran.getStringExtra("content"));

        click(home.findViewById(R.id.iv_language_change));
        assertEquals("目标语言不能为自动检测！", TestApp.toast());

        TextView from = home.findViewById(R.id.tv_language_from);
        TextView to = home.findViewById(R.id.tv_language_to);
        click(from);
        assertEquals(0, Api.LANGUAGE_CURRENT);
        pickFor(home, "中文(简体)", 200);
        assertEquals("中文(简体...", from.getText().toString());
        click(to);
        assertEquals(1, Api.LANGUAGE_CURRENT);
        pickFor(home, "日语", 200);
        assertEquals("日语", to.getText().toString());
        click(home.findViewById(R.id.iv_language_change));
        assertEquals("日语", from.getText().toString());
        assertEquals("中文(简体...", to.getText().toString());

        click(home.findViewById(R.id.llt_vip));
        assertEquals(VipActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        idle();
        assertEquals("再按一次退出程序", TestApp.toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void namesOverFiveCharactersAreCut() {
        TextView label = new TextView(app);
        HomeFragment.longNameLogic(label, "罗马尼亚语");
        assertEquals("罗马尼亚语", label.getText().toString());
        HomeFragment.longNameLogic(label, "中文(简体)");
        assertEquals("中文(简体...", label.getText().toString());
    }

    // ---------------------------------------------------------------- 2. language picker

    @Test
    public void pickerListsItsFileAndReturnsCodes() throws Exception {
        Api.LANGUAGE_CURRENT = 0;
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, new Intent()).setup().get();
        assertEquals(26, list(lang).getAdapter().getItemCount());
        assertEquals("中文(简体)", text(row(list(lang), 0), R.id.tv_item_language));
        assertEquals(View.VISIBLE, lang.findViewById(R.id.tv_language_auto).getVisibility());
        click(lang.findViewById(R.id.tv_language_auto));
        assertResult(lang, 200, "自动检测", "auto");

        Intent ocr = new Intent().putExtra("isOcr", true);
        lang = Robolectric.buildActivity(LanguageActivity.class, ocr).setup().get();
        assertEquals(20, list(lang).getAdapter().getItemCount());
        click(lang.findViewById(R.id.tv_language_auto));
        assertResult(lang, 201, "自动检测", "auto_detect");
        lang = Robolectric.buildActivity(LanguageActivity.class, ocr).setup().get();
        click(row(list(lang), 1));
        assertResult(lang, 201, "英语", "ENG");

        // the document screen's target side: no 自动检测
        DocumentActivity doc = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        click(doc.findViewById(R.id.tv_language_to));
        ShadowActivity.IntentForResult asked = shadowOf(doc).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        assertEquals(LanguageActivity2.class.getName(), asked.intent.getComponent().getClassName());
        LanguageActivity2 lang2 = Robolectric.buildActivity(LanguageActivity2.class, asked.intent).setup().get();
        assertEquals(View.GONE, lang2.findViewById(R.id.tv_language_auto).getVisibility());
        click(row(list(lang2), 7));
        assertResult(lang2, 200, "德语", "de");
    }

    @Test
    public void withoutVipOnlySixLanguagesCanBePicked() throws Exception {
        Api.LANGUAGE_CURRENT = 1;
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        click(row(list(lang), 3));
        assertFalse(lang.isFinishing());
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertEquals("开通会员", ((TextView) vip.findViewById(R.id.start_vip)).getText().toString());

        SPUtil.putBoolean(app, "is_vip", true);
        click(row(list(lang), 3));
        assertResult(lang, 200, "韩语", "kor");
    }

    @Test
    public void searchFiltersByName() throws Exception {
        Api.LANGUAGE_CURRENT = 1;
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        EditText search = lang.findViewById(R.id.et_language_search);
        search.setText("中文");
        assertEquals(2, list(lang).getAdapter().getItemCount());
        assertEquals("繁体中文", text(row(list(lang), 1), R.id.tv_item_language));
        search.setText("德");
        assertEquals(1, list(lang).getAdapter().getItemCount());
        click(row(list(lang), 0));
        assertResult(lang, 200, "德语", "de");
    }

    // ---------------------------------------------------------------- 3. history

    @Test
    public void historyListsRecordsAndReopensOne() throws Exception {
        TranslationActivity tran = translate("你好");
        click(tran.findViewById(R.id.iv_history));
        Intent open = shadowOf(tran).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), open.getComponent().getClassName());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
        idle();
        View row = row(history.findViewById(R.id.rv_text), 0);
        assertEquals("你好", text(row, R.id.tv_form_text));
        assertEquals("中文(简体)", text(row, R.id.tv_form_type));
        assertEquals("英语", text(row, R.id.tv_to_type));
        String dst = text(row, R.id.tv_to_text);
        click(row);
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), again.getComponent().getClassName());
        TranslationActivity reopened = Robolectric.buildActivity(TranslationActivity.class, again).setup().get();
        assertEquals(dst + "\n", text(reopened.getWindow().getDecorView(), R.id.tv_tran_to));
        assertEquals(1, TextImpl.queryAll(app).size());

        // the user tab's first function opens the same screen
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.rb_user));
        click(row(home.findViewById(R.id.rv_normal_func), 0));
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteSelectedRemovesOnlyThoseAndDeleteAllEmpties() throws Exception {
        for (String s : new String[]{"one", "two", "three"}) {
            TextImpl.insertFile(app, new LocalTextBean(s, s, "en", "zh", ""));
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        RecyclerView rv = history.findViewById(R.id.rv_text);
        TextView title = history.findViewById(R.id.title_right);
        click(title);
        assertEquals("保存", title.getText().toString());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_text_check).getVisibility());

        click(history.findViewById(R.id.tv_delete_set));
        assertEquals("未选择文件", TestApp.toast());
        click(row(rv, 1));
        assertTrue(row(rv, 1).findViewById(R.id.iv_text_check).isSelected());
        click(history.findViewById(R.id.tv_delete_set));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("[one, three]", texts(TextImpl.queryAll(app)));
        assertEquals(2, rv.getAdapter().getItemCount());

        click(history.findViewById(R.id.tv_delete_all));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除全部记录吗?", text(ask.getWindow().getDecorView(), R.id.tv_content));
        click(ask.findViewById(R.id.tv_sure));
        assertEquals(0, TextImpl.queryAll(app).size());
        click(history.findViewById(R.id.tv_delete_all));
        assertEquals("没有可删除文件", TestApp.toast());
    }

    @Test
    public void recordsStayWhicheverHelperOpensTheDatabaseFirst() throws Exception {
        DialogImpl.queryAll(app);
        TextImpl.insertFile(app, new LocalTextBean("hello", "你好", "en", "zh", ""));
        TestApp.reset(); // a new launch, where the text history is the first to open the database
        assertEquals("[hello]", texts(TextImpl.queryAll(app)));
    }

    // ---------------------------------------------------------------- 4. read aloud and copy

    @Test
    public void soundButtonPlaysTranslationAndCopyPutsItOnClipboard() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
        TranslationActivity tran = translate("hello");
        String tts = GsonUtils.formJson(TextImpl.queryAll(app).get(0).getMJson(), TextTranslateBean.class)
                .getTrans_result().get(0).getDst_tts();
        assertTrue(tts, tts.startsWith("http://localhost:" + StubServer.PORT + "/tts?lan=en"));

        View sound = tran.findViewById(R.id.iv_sound);
        click(tran.findViewById(R.id.rl_sound));
        assertEquals(DataSource.toDataSource(tts), played.get(0));
        assertTrue(((AnimationDrawable) sound.getBackground()).isRunning());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(sound.getBackground() instanceof AnimationDrawable);

        click(tran.findViewById(R.id.iv_copy));
        String shown = text(tran.getWindow().getDecorView(), R.id.tv_tran_to);
        assertEquals(shown, ((ClipboardManager) app.getSystemService(ClipboardManager.class))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文本已复制", TestApp.toast());
    }

    @Test
    public void soundIsRefusedWithoutTtsOrForLongInput() throws Exception {
        TranslationActivity tran = translate("hello hello hello hello hello hello");
        click(tran.findViewById(R.id.rl_sound));
        assertEquals("抱歉！暂不支持发音", TestApp.toast());

        // 文言文 has no voice on the server: its reply carries no dst_tts
        SPUtil.putBoolean(app, "is_vip", true);
        tran = Robolectric.buildActivity(TranslationActivity.class, new Intent().putExtra("content", "")).setup().get();
        ((EditText) tran.findViewById(R.id.et_tran)).setText("hello");
        click(tran.findViewById(R.id.tv_language_from));
        pickFor(tran, "文言文", 200);
        click(tran.findViewById(R.id.tv_language_to));
        pickFor(tran, "英语", 200);
        TranslationActivity t = tran;
        StubServer.waitFor(() -> !text(t.getWindow().getDecorView(), R.id.tv_tran_to).isEmpty());
        click(tran.findViewById(R.id.rl_sound));
        assertEquals("抱歉！此语种暂不支持发音", TestApp.toast());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the translation screen with text as the home screen's voice input does, and waits for the reply. */
    private TranslationActivity translate(String text) throws Exception {
        Intent intent = new Intent(app, TranslationActivity.class).putExtra("content", text);
        TranslationActivity tran = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
        StubServer.waitFor(() -> !text(tran.getWindow().getDecorView(), R.id.tv_tran_to).isEmpty());
        return tran;
    }

    /** Runs the picker the screen asked for, taps the named language and hands its result back. */
    private void pickFor(Activity screen, String name, int code) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, asked.intent).setup().get();
        ((EditText) lang.findViewById(R.id.et_language_search)).setText(name);
        click(row(list(lang), 0));
        assertResult(lang, code, name, null);
        shadowOf(screen).receiveResult(asked.intent, code, shadowOf(lang).getResultIntent());
        idle();
    }

    private static void assertResult(Activity lang, int code, String name, String langCode) {
        assertTrue(lang.isFinishing());
        assertEquals(code, shadowOf(lang).getResultCode());
        Intent data = shadowOf(lang).getResultIntent();
        assertEquals(name, data.getStringExtra("language"));
        if (langCode != null) {
            assertEquals(langCode, data.getStringExtra("language_code"));
        }
    }

    private static RecyclerView list(Activity lang) {
        return lang.findViewById(R.id.rv_language);
    }

    /** Lays the list out and gives the row at position. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks and lets the click's work and ButterKnife's click debounce run. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(List<LocalTextBean> beans) {
        List<String> out = new ArrayList<>();
        for (LocalTextBean b : beans) {
            out.add(b.getMFormText());
        }
        return out.toString();
    }
}
