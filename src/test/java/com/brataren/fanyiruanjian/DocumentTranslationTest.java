package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.params.DocuParams;
import com.brataren.fanyiruanjian.ui.activity.DocumentActivity;
import com.brataren.fanyiruanjian.ui.activity.FileReaderActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity2;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;
import com.brataren.fanyiruanjian.ui.fragment.FileReaderFragment;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.docu.DocSigner;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.TbsReaderView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Document translation (DocumentActivity), the reader (FileReaderActivity) and sharing.
 * The test plays the device: documents go into Robolectric's media store.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentTranslationTest {
    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Runs what the last tap queued (ButterKnife's static debounce flag), as a device would. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsDocumentsWithIconsSearchesAndScansAgain() throws Exception {
        addDoc("report.docx", DOCX, "hello world".getBytes());
        addDoc("paper.pdf", "application/pdf", "%PDF-1.4 paper".getBytes());
        addDoc("notes.txt", "text/plain", "not a document".getBytes());
        addDoc("sheet.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "a,b".getBytes());
        DocumentActivity doc = open();
        Dialog scan = ShadowDialog.getShownDialogs().get(0);
        assertEquals("正在扫描文档…", texts(scan.findViewById(android.R.id.content)));
        assertEquals("report.docx:ic_word paper.pdf:ic_pdf sheet.xlsx:ic_xls ", listed(doc));

        ((EditText) doc.findViewById(R.id.et_document_search)).setText("pap");
        assertEquals("paper.pdf:ic_pdf ", listed(doc));

        ImageView history = doc.findViewById(R.id.iv_history);
        assertEquals(R.mipmap.ic_scan, shadowOf(history.getDrawable()).getCreatedFromResId());
        addDoc("slides.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "slide".getBytes());
        click(history);
        Dialog rescan = ShadowDialog.getLatestDialog();
        assertTrue(rescan != scan && rescan.findViewById(R.id.iv_radar) != null);
        StubServer.waitFor(() -> !rescan.isShowing());
        assertEquals("report.docx:ic_word paper.pdf:ic_pdf sheet.xlsx:ic_xls slides.pptx:ic_ppt ", listed(doc));
    }

    @Test
    public void translationGoesToLoginThenDownloadsResultAndOpensReader() throws Exception {
        byte[] content = "hello world".getBytes();
        addDoc("report.docx", DOCX, content);
        DocumentActivity doc = open();
        click(item(doc, "report.docx"));
        click(doc.findViewById(R.id.btn_start_tran));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认翻译语言中文→英语取消确定", texts(confirm.findViewById(android.R.id.content)));
        click(confirm.findViewById(R.id.btn_sure));
        Intent login = started(doc);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(loading());
        logIn(login, "13907490902");

        click(doc.findViewById(R.id.btn_start_tran));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertTrue(loading());
        Intent reader = started(doc);
        assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
        String result = reader.getStringExtra("path1");
        String original = reader.getStringExtra("path2");
        assertEquals(new File(doc.getCacheDir(), "result_report.docx").getPath(), result);
        assertArrayEquals(content, Files.readAllBytes(new File(original).toPath()));
        // the stand-in server's "translation" is the uploaded file itself
        assertArrayEquals(content, Files.readAllBytes(new File(result).toPath()));
        List<LocalFileBean> stored = FileImpl.queryAll(doc);
        LocalFileBean bean = stored.get(stored.size() - 1);
        assertEquals("report.docx " + result + " " + original + " docx true",
                bean.getMFileName() + " " + bean.getMLocalPath() + " " + bean.getMOriginPath() + " "
                        + bean.getMType() + " " + bean.getIsSuccess());
        assertFalse(loading());
    }

    @Test
    public void readerShowsResultSwitchesToOriginalAndShares() throws Exception {
        File result = write(new File(app.getCacheDir(), "result_report.docx"), "translated");
        File original = write(new File(app.getExternalCacheDir(), "report.docx"), "original");
        Intent intent = new Intent(app, FileReaderActivity.class)
                .putExtra("path1", result.getPath()).putExtra("path2", original.getPath());
        ActivityController<FileReaderActivity> controller = Robolectric.buildActivity(FileReaderActivity.class, intent).setup();
        FileReaderActivity reader = controller.get();
        assertEquals("翻译结果", text(reader, R.id.toolbar_title));
        assertEquals("分享", text(reader, R.id.title_right));
        FrameLayout frame = reader.findViewById(R.id.fl_reader);
        assertTrue(frame.getChildAt(0) instanceof TbsReaderView);
        // preOpen answers false here (no downloaded reader core); the SDK logs why
        System.out.println("TbsReaderView log: " + tbsLog());
        assertTrue(tbsLog().contains("not supported by:docx"));

        TextView change = reader.findViewById(R.id.change_file);
        assertEquals("原文", change.getText().toString());
        click(change);
        assertEquals("译文", change.getText().toString());
        assertEquals(1, frame.getChildCount());
        click(change);
        assertEquals("原文", change.getText().toString());
        controller.pause().stop().restart().start().resume();
        assertEquals(1, frame.getChildCount());

        click(reader.findViewById(R.id.title_right));
        Intent chooser = started(reader);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND + " application/msword content://com.brataren.fanyiruanjian.fileProvider/cache/result_report.docx",
                send.getAction() + " " + send.getType() + " " + stream);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals("translated", new java.util.Scanner(in).nextLine());
        }
    }

    @Test
    public void noSelectionIsRefusedAndSwapIsRefusedOnAutoDetect() throws Exception {
        addDoc("paper.pdf", "application/pdf", "%PDF-1.4 paper".getBytes());
        DocumentActivity doc = open();
        click(doc.findViewById(R.id.btn_start_tran));
        assertEquals("请选择需要翻译的文档", TestApp.toast());

        pickLanguage(doc, R.id.tv_language_to, 1, "日语");
        pickLanguage(doc, R.id.tv_language_from, 0, null);
        click(doc.findViewById(R.id.iv_language_change));
        assertEquals("目标语言不能为自动检测！", TestApp.toast());
        click(item(doc, "paper.pdf"));
        click(doc.findViewById(R.id.btn_start_tran));
        assertEquals("确认翻译语言自动检测→日语取消确定",
                texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)));
    }

    @Test
    public void emptyFileIsRefusedAndEachTranslationPollsAtMost25Times() throws Exception {
        addDoc("empty.pdf", "application/pdf", new byte[0]);
        addDoc("paper.pdf", "application/pdf", "%PDF-1.4 paper".getBytes());
        logIn(new Intent(app, LoginActivity.class), "13907490905");
        DocumentActivity doc = open();
        click(item(doc, "empty.pdf"));
        click(doc.findViewById(R.id.btn_start_tran));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        StubServer.waitFor(() -> "您可能上传了一份空文件，请核查～".equals(TestApp.toast()));
        assertFalse(loading());
        assertNull(shadowOf(doc).getNextStartedActivity());
        // a first translation: the stand-in answers S24-A1-2010 once, then the result
        click(item(doc, "paper.pdf"));
        click(doc.findViewById(R.id.btn_start_tran));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertEquals(FileReaderActivity.class.getName(), started(doc).getComponent().getClassName());

        // a result service that keeps answering "still translating"
        AtomicInteger polls = new AtomicInteger();
        String base = Api.BASE_URL;
        HttpServer busy = busy(polls);
        try {
            click(doc.findViewById(R.id.btn_start_tran));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
            StubServer.waitFor(() -> passed() && "亲，服务器开小差，请稍后查看".equals(TestApp.toast()));
        } finally {
            Api.BASE_URL = base;
            busy.stop(0);
        }
        assertEquals(26, polls.get());
        assertFalse(loading());
    }

    @Test
    public void aResultStillBeingMadeIsPolledWithPauses() throws Exception {
        addDoc("paper.pdf", "application/pdf", "%PDF-1.4 paper".getBytes());
        logIn(new Intent(app, LoginActivity.class), "13907490906");
        DocumentActivity doc = open();
        AtomicInteger polls = new AtomicInteger();
        String base = Api.BASE_URL;
        HttpServer busy = busy(polls);
        try {
            click(item(doc, "paper.pdf"));
            click(doc.findViewById(R.id.btn_start_tran));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
            StubServer.waitFor(() -> polls.get() == 1);
            for (int i = 0; i < 50; i++) { // a second of replies, but no time passes on the device's clock
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, polls.get());
            assertTrue(loading());
            StubServer.waitFor(() -> passed() && polls.get() == 3);
            assertTrue(loading());
        } finally {
            Api.BASE_URL = base;
            busy.stop(0);
        }
    }

    @Test
    public void readerFragmentIsRecreatedWithItsFile() throws Exception {
        String path = write(new File(app.getCacheDir(), "result_a.docx"), "translated").getPath();
        ActivityController<FileReaderActivity> controller = Robolectric.buildActivity(FileReaderActivity.class,
                new Intent(app, FileReaderActivity.class).putExtra("path1", path).putExtra("path2", path)).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_reader, new FileReaderFragment(path), "reader").commitNow();
        controller.recreate();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FileReaderFragment");
        // the first view, its pause, then the recreated fragment's view
        assertEquals(3, logs.size());
        assertEquals("initView: ==" + path, logs.get(2).msg);
    }

    @Test
    public void signatureCoversSortedParamsFileDigestAndSecret() throws Exception {
        File file = write(new File(app.getCacheDir(), "a.pdf"), "abc");
        DocuParams params = new DocuParams();
        params.lang("zh", "en");
        params.setType("pdf");
        params.put("file", file, "mutipart/form-data");
        String ts = params.<String>toMap(false).get("timestamp");
        String plain = "appid=YOUR_APP_ID&from=zh&timestamp=" + ts + "&to=en&type=pdf&";
        assertEquals(md5(plain + md5("abc") + params.getSecretKey()), DocSigner.sign(params, false));
        params.setFileId("file_1");
        assertEquals(md5("appid=YOUR_APP_ID&fileId=file_1&from=zh&timestamp=" + ts + "&to=en&type=pdf&"
                + params.getSecretKey()), DocSigner.sign(params, true));
    }

    // ---- the device's part and small readers of the screen

    private void addDoc(String name, String mime, byte[] data) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/");
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(data);
        }
    }

    /** Starts DocumentActivity and waits until its first scan has filled the list. */
    private static DocumentActivity open() throws Exception {
        DocumentActivity doc = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        Dialog scan = ShadowDialog.getLatestDialog();
        StubServer.waitFor(() -> !scan.isShowing());
        return doc;
    }

    private static void logIn(Intent intent, String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        click(login.findViewById(R.id.tv_get_code));
        StubServer.waitFor(() -> smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(smsCode(mobile));
        click(login.findViewById(R.id.tv_login));
        StubServer.waitFor(() -> !"token_null".equals(SPUtil.getToken(login)));
    }

    /** Opens LanguageActivity2 from a label and hands its answer back (auto-detect when name is null). */
    private static void pickLanguage(DocumentActivity doc, int label, int requestCode, String name) throws Exception {
        click(doc.findViewById(label));
        ShadowActivity.IntentForResult request = shadowOf(doc).getNextStartedActivityForResult();
        assertEquals(LanguageActivity2.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        LanguageActivity2 lang = Robolectric.buildActivity(LanguageActivity2.class, request.intent).setup().get();
        if (name == null) {
            click(lang.findViewById(R.id.tv_language_auto));
        } else {
            ((EditText) lang.findViewById(R.id.et_language_search)).setText(name);
            StubServer.waitFor(() -> ((RecyclerView) lang.findViewById(R.id.rv_language)).getChildCount() == 1);
            click(((RecyclerView) lang.findViewById(R.id.rv_language)).getChildAt(0));
        }
        shadowOf(doc).receiveResult(request.intent, shadowOf(lang).getResultCode(), shadowOf(lang).getResultIntent());
        assertEquals(name == null ? "自动检测" : name, text(doc, label));
    }

    /** A tap: the main looper runs between taps as on a device (ButterKnife debounces until then). */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static String smsCode(String mobile) {
        try {
            return StubServer.smsCode(mobile);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        StubServer.waitFor(() -> passed() && (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A second passes on the device's clock (the result is polled with pauses). */
    private static boolean passed() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return true;
    }

    /** A result service that keeps answering "still translating"; Api.BASE_URL points at it. */
    private static HttpServer busy(AtomicInteger polls) throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/app/doc/result", exchange -> {
            polls.incrementAndGet();
            byte[] body = "{\"success\":false,\"errorCode\":\"S24-A1-2010\",\"result\":null}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        Api.BASE_URL = "http://127.0.0.1:" + busy.getAddress().getPort() + "/app/";
        return busy;
    }

    private static String listed(DocumentActivity doc) {
        RecyclerView list = doc.findViewById(R.id.rv_document);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int icon = shadowOf(((ImageView) row.findViewById(R.id.iv_file_type)).getDrawable()).getCreatedFromResId();
            out.append(((TextView) row.findViewById(R.id.tv_file_title)).getText()).append(':')
                    .append(doc.getResources().getResourceEntryName(icon)).append(' ');
        }
        return out.toString();
    }

    private static View item(DocumentActivity doc, String name) {
        RecyclerView list = doc.findViewById(R.id.rv_document);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_file_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String tbsLog() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TbsReaderView")) {
            out.append(item.msg).append("; ");
        }
        return out.toString();
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
