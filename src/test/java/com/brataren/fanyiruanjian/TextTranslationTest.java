package com.brataren.fanyiruanjian;

import static com.brataren.fanyiruanjian.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.db.helper.TextImpl;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.io.IOException;
import java.util.List;

/** Text translation through TranslationActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TextTranslationTest {
    private Application app;
    private HistoryActivity host;   // an app screen to launch from

    @Before
    public void server() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    @Test
    public void englishWordToChineseShowsDictionaryIsStoredAndReopens() throws Exception {
        TranslationActivity a = open("hello");
        waitFor(() -> "hello\n".equals(text(a, R.id.tv_tran_to)));   // 自动检测 -> 英语
        // the user picks 中文(简体) as the target language
        a.findViewById(R.id.tv_language_to).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, pick.intent).setup().get();
        RecyclerView list = lang.findViewById(R.id.rv_language);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(lang.isFinishing());
        shadowOf(a).receiveResult(pick.intent, shadowOf(lang).getResultCode(), shadowOf(lang).getResultIntent());
        waitFor(() -> "你好\n".equals(text(a, R.id.tv_tran_to)));
        String screen = shown(a);
        System.out.println("en->zh screen: " + screen);
        assertEquals("中文(简...", text(a, R.id.tv_language_to));   // long names are cut to four characters
        assertEquals("hello", text(a, R.id.tv_tran_form));
        assertEquals("[int. 你好;喂;] ", TestApp.shown(a.findViewById(R.id.ll_dict1)));
        assertEquals("[初中] [高中] ", TestApp.shown(a.findViewById(R.id.ll_dict2)));
        assertEquals("[英英释义] [interjection\n1. an expression of greeting\n  synonym:hi;hullo;\n] ",
                TestApp.shown(a.findViewById(R.id.ll_dict3)));

        List<LocalTextBean> records = TextImpl.queryAll(app);
        LocalTextBean last = records.get(records.size() - 1);
        assertEquals("en zh hello 你好", last.getMFormType() + " " + last.getMToType() + " "
                + last.getMFormText() + " " + last.getMToText());
        assertTrue(last.getMJson().contains("\"dst\":\"你好\""));

        // reopened from the record, as the history list does: shown at once, no request, no quota spent
        int left = SPUtil.getInt(app, "text_tran", 0);
        TranslationActivity.launch(host, last.getMFormText(), last.getMJson());
        TranslationActivity again = Robolectric.buildActivity(TranslationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(screen, shown(again));
        assertEquals(left, SPUtil.getInt(app, "text_tran", 0));
        assertEquals(records.size(), TextImpl.queryAll(app).size());
    }

    @Test
    public void threeFreeTranslationsADayThenVipPromptUntilTheNextDay() throws Exception {
        int stored = TextImpl.queryAll(app).size();
        TranslationActivity a = open("book");
        waitFor(() -> TextImpl.queryAll(app).size() == stored + 1);
        for (String word : new String[]{"water", "tea"}) {
            translate(a, word);
            waitFor(() -> (word + "\n").equals(text(a, R.id.tv_tran_to)));
        }
        assertEquals(0, SPUtil.getInt(app, "text_tran", -1));

        ShadowDialog.reset();
        translate(a, "apple");   // fourth of the day
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.findViewById(R.id.start_vip) != null);
        assertEquals(stored + 3, TextImpl.queryAll(app).size());

        // the next day the allowance is three again
        SPUtil.putLong(app, "last_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        vip.dismiss();
        translate(a, "apple");
        waitFor(() -> "apple\n".equals(text(a, R.id.tv_tran_to)));
        assertEquals(2, SPUtil.getInt(app, "text_tran", -1));
        assertEquals(stored + 4, TextImpl.queryAll(app).size());
    }

    @Test
    public void chineseWordShowsChineseDictionaryAndSentenceShowsJoinedLines() throws Exception {
        TranslationActivity a = open("世界");
        waitFor(() -> "world\n".equals(text(a, R.id.tv_tran_to)));
        System.out.println("zh->en screen: " + shown(a));
        assertEquals("[其他结果] [world\n] ", TestApp.shown(a.findViewById(R.id.ll_dict1)));
        assertEquals("[中中释义] [世界[ shì jiè ] ] [地球上所有的地方\n自然界和人类社会一切事物的总和\n] ",
                TestApp.shown(a.findViewById(R.id.ll_dict3)));

        translate(a, "我爱中国\n你好世界");
        waitFor(() -> "I love China\nhello world\n".equals(text(a, R.id.tv_tran_to)));
        System.out.println("sentence screen: " + shown(a));
        assertEquals("我爱中国\n你好世界", text(a, R.id.tv_tran_form));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_dict3).getVisibility());
        LocalTextBean last = TextImpl.queryAll(app).get(TextImpl.queryAll(app).size() - 1);
        assertEquals("zh en 我爱中国 I love China", last.getMFormType() + " " + last.getMToType() + " "
                + last.getMFormText() + " " + last.getMToText());
    }

    @Test
    public void unreachableServerEmptyFieldAndSwapFromAutoAreRefused() throws Exception {
        String base = Api.TRAN_URL;
        Api.TRAN_URL = StubServer.closedUrl("fanyi/");
        try {
            TranslationActivity a = open("hello");
            waitFor(() -> "翻译失败了，请稍后重试！".equals(TestApp.toast()));
            assertEquals("", text(a, R.id.tv_tran_to));
        } finally {
            Api.TRAN_URL = base;
        }

        ShadowDialog.reset();
        int left = SPUtil.getInt(app, "text_tran", -1);
        TranslationActivity a = open("");
        translate(a, "");
        assertEquals("请输入文本！", TestApp.toast());
        assertNull(ShadowDialog.getLatestDialog());            // no loading: nothing sent
        assertEquals(left, SPUtil.getInt(app, "text_tran", -1)); // and no quota spent

        a.findViewById(R.id.iv_language_change).performClick();
        assertEquals("目标语言不能为自动检测！", TestApp.toast());
        assertEquals("自动检测 英语", text(a, R.id.tv_language_from) + " " + text(a, R.id.tv_language_to));
    }

    @Test
    public void storedChineseDictionaryWithPartsMissingStillOpens() throws Exception {
        // neither detail nor simple
        open("世界", "{\"simple_means\":{\"word_means\":[\"world\"]},\"edict\":\"\",\"zdict\":{\"word\":\"世界\"}}");
        assertEquals("暂时没有词典内容！", TestApp.toast());
        // an idiom with no simple means at all
        TranslationActivity a = open("一石二鸟", "{\"edict\":\"\",\"zdict\":{\"word\":\"一石二鸟\",\"detail\":{\"chenyu\":"
                + "{\"synonyms\":\"一箭双雕\",\"antonym\":\"无\",\"explain\":\"一举两得\",\"example\":\"无\",\"grammer\":\"作谓语\"}}}}");
        assertEquals("[其他结果] [暂无] ", TestApp.shown(a.findViewById(R.id.ll_dict1)));
        assertEquals("[中中释义] [一石二鸟] [同义词：一箭双雕] [反义词：无] [解释：一举两得] [例句：无] [语法：作谓语] ",
                TestApp.shown(a.findViewById(R.id.ll_dict3)));
    }

    @Test
    public void autoDetectPickedAfterASourceLanguageDetectsAgain() throws Exception {
        TranslationActivity a = open("");
        pick(a, R.id.tv_language_from, 1);    // 英语
        pick(a, R.id.tv_language_from, -1);   // 自动检测
        translate(a, "你好");
        waitFor(() -> "hello\n".equals(text(a, R.id.tv_tran_to)));
        assertEquals("自动检测", text(a, R.id.tv_language_from));
    }

    @Test
    public void soundThatCannotBeOpenedEndsItsAnimation() throws Exception {
        TranslationActivity a = open("hello");
        waitFor(() -> "hello\n".equals(text(a, R.id.tv_tran_to)));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://localhost:" + StubServer.PORT
                + "/tts?lan=en&text=hello"), new IOException("unreachable"));
        a.findViewById(R.id.rl_sound).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.ic_sound111, shadowOf(a.findViewById(R.id.iv_sound).getBackground()).getCreatedFromResId());
    }

    /** Opens a stored record (content and its translation json) as the history list does. */
    private TranslationActivity open(String src, String wordResult) throws Exception {
        String dict = "{\"lang\":0,\"word_result\":" + wordResult + "}";
        String json = new JSONObject().put("from", "zh").put("to", "en").put("trans_result",
                new JSONArray().put(new JSONObject().put("src", src).put("dst", "x").put("dict", dict))).toString();
        TranslationActivity.launch(host, src, json);
        return Robolectric.buildActivity(TranslationActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    /** Clicks a language label and picks the item at this position of the list (-1: 自动检测). */
    private static void pick(TranslationActivity a, int label, int position) {
        a.findViewById(label).performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, open.intent).setup().get();
        RecyclerView list = lang.findViewById(R.id.rv_language);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        (position < 0 ? lang.findViewById(R.id.tv_language_auto)
                : list.findViewHolderForAdapterPosition(position).itemView).performClick();
        shadowOf(a).receiveResult(open.intent, shadowOf(lang).getResultCode(), shadowOf(lang).getResultIntent());
    }

    private TranslationActivity open(String content) {
        TranslationActivity.launch(host, content);
        return Robolectric.buildActivity(TranslationActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    /** Types into the field and presses the keyboard's done key. */
    private static void translate(TranslationActivity a, String input) {
        EditText edit = a.findViewById(R.id.et_tran);
        edit.setText(input);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String text(TranslationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shown(TranslationActivity a) {
        return TestApp.shown(a.findViewById(R.id.ll_content_layout));
    }

}
