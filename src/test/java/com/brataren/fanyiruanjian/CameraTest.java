package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.ui.activity.CameraActivity;
import com.brataren.fanyiruanjian.ui.activity.CutActivity;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.TranShowLayout;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The camera screen's three recognition modes on a photo with printed words
 * ("hello world" above "apple"), read by the stand-in server's tesseract.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        photo = photo();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void textRecognitionShowsWordsAndCopies() throws Exception {
        CameraActivity camera = openFromHome(R.id.llt_wzsb);
        pickPhoto(camera);
        Intent cutIntent = started(camera);
        assertEquals(CutActivity.class.getName(), cutIntent.getComponent().getClassName());
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, cutIntent).setup().get();
        click(cut.findViewById(R.id.tv_cut_confirm));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ocr_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String words = ((TextView) dialog.findViewById(R.id.tv_ocr_content)).getText().toString();
        System.out.println("Text recognition shows: " + words.replace("\n", " / "));
        assertEquals("hello world\napple", words);

        click(dialog.findViewById(R.id.tv_copy));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(words, clipboard());
        click(dialog.findViewById(R.id.tv_take_again));
        assertTrue(!dialog.isShowing() && cut.isFinishing());
    }

    @Test
    public void photoTranslationShowsTranslationOverCrop() throws Exception {
        CameraActivity camera = openFromHome(R.id.rb_photo);
        pickPhoto(camera);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());
        click(camera.findViewById(R.id.iv_take));
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        TranShowLayout shown = camera.findViewById(R.id.mLayout);
        System.out.println("Photo translation (to 英语) shows: " + shown.getText().replace("\n", " / "));
        assertEquals("hello world\napple\n", shown.getText());

        pickLanguage(camera, R.id.tv_language_to, "中文(简体)");
        await(() -> shown.getText().equals("你好世界\n苹果\n"));
        System.out.println("Photo translation (to 中文) shows: " + shown.getText().replace("\n", " / "));
        click(shown.findViewById(R.id.tv_result));
        assertEquals("hello world\napple\n", shown.getText());
        click(shown.findViewById(R.id.tv_result));
        assertEquals("你好世界\n苹果\n", shown.getText());

        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.iv_copy));
        assertEquals("你好世界\n苹果\n", clipboard());
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        click(popup.findViewById(R.id.iv_sound));
        assertEquals(DataSource.toDataSource("http://localhost:" + StubServer.PORT + "/tts?lan=zh&text="
                + URLEncoder.encode("你好世界", "UTF-8")), played.get(0));

        click(camera.findViewById(R.id.iv_take));
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());
        assertEquals(0, ((ViewGroup) camera.findViewById(R.id.root_layout)).getChildCount());

        // after the reset a new target language has nothing to translate again
        pickLanguage(camera, R.id.tv_language_to, "英语");
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void photoTranslatesAgainAfterAFailureAndAfterATabChange() throws Exception {
        CameraActivity camera = openFromHome(R.id.rb_photo);
        pickPhoto(camera);
        String base = Api.TRAN_URL;
        Api.TRAN_URL = StubServer.closedUrl("fanyi/");
        try {
            click(camera.findViewById(R.id.iv_take));
            await(() -> "翻译失败！请稍后重试".equals(toastText()));
        } finally {
            Api.TRAN_URL = base;
        }
        click(camera.findViewById(R.id.iv_take));   // the user taps translate again
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        TranShowLayout shown = camera.findViewById(R.id.mLayout);
        assertEquals("hello world\napple\n", shown.getText());

        click(camera.findViewById(R.id.tv_text_word));
        click(camera.findViewById(R.id.tv_text_tran));
        pickPhoto(camera);
        click(camera.findViewById(R.id.iv_take));
        await(() -> shadowOf(app).getLatestPopupWindow().isShowing());
        assertTrue(shown.isShown());
        assertEquals("hello world\napple\n", shown.getText());
    }

    @Test
    public void wordPickTranslatesCentreWordWithDictionary() throws Exception {
        CameraActivity camera = openFromHome(R.id.llt_qcfy);
        pickLanguage(camera, R.id.tv_language_to, "中文(简体)");
        takePicture(camera);
        await(() -> shadowOf(app).getLatestPopupWindow() != null
                && word(shadowOf(app).getLatestPopupWindow()).length() > 0);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        LinearLayout lines = popup.findViewById(R.id.ll_word_content);
        String dict = ((TextView) lines.getChildAt(0)).getText().toString();
        System.out.println("Word pick shows: " + word(shadowOf(app).getLatestPopupWindow()) + " / " + dict);
        assertEquals("苹果\n", word(shadowOf(app).getLatestPopupWindow()));
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).gravity);
        assertEquals("n. 苹果;苹果树;", dict);
        assertEquals(2, SPUtil.getInt(app, "word_tran", -1));

        click(popup.findViewById(R.id.tv_launch_tran));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("apple", next.getStringExtra("content"));
    }

    /** Each mode has its own free uses (text_ocr, ocr_tran, word_tran); the fourth of a day asks for VIP. */
    @Test
    public void tabsFlashAndDailyQuotaPerMode() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("funId", 0)).setup().get();
        for (int i = 0; i < 3; i++) {
            pickPhoto(camera);
            assertNotNull(started(camera));
        }
        pickPhoto(camera);
        assertNull(started(camera));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.start_vip));
        assertEquals(0, SPUtil.getInt(app, "text_ocr", -1));

        click(camera.findViewById(R.id.tv_text_tran));
        pickPhoto(camera);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());
        assertEquals(2, SPUtil.getInt(app, "ocr_tran", -1));
        click(camera.findViewById(R.id.tv_text_word));
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.iv_photo).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());

        CameraView view = camera.findViewById(R.id.camera_view);
        click(camera.findViewById(R.id.iv_flash));
        assertEquals(Flash.ON, view.getFlash());
        click(camera.findViewById(R.id.iv_flash));
        assertEquals(Flash.OFF, view.getFlash());

        SPUtil.putBoolean(app, "is_vip", true);
        click(camera.findViewById(R.id.tv_text_ocr));
        pickPhoto(camera);
        assertNotNull(started(camera));
    }

    /** The source label opens the OCR list; its code goes to OCR and its name picks the translation source. */
    @Test
    public void sourceLanguageFromOcrListAndSwap() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("funId", 0)).setup().get();
        TextView from = camera.findViewById(R.id.tv_language_from);
        TextView to = camera.findViewById(R.id.tv_language_to);
        click(camera.findViewById(R.id.iv_language_change));
        assertEquals("目标语言不能为自动检测！", toastText());

        Intent open = pickLanguage(camera, R.id.tv_language_from, "日语");
        assertTrue(open.getBooleanExtra("isOcr", false));
        assertEquals("日语", from.getText().toString());
        pickPhoto(camera);
        assertEquals("JAP", started(camera).getStringExtra("ocrType"));

        click(camera.findViewById(R.id.iv_language_change));
        assertEquals("英语", from.getText().toString());
        assertEquals("日语", to.getText().toString());
        pickPhoto(camera);
        assertEquals("ENG", started(camera).getStringExtra("ocrType"));

        pickLanguage(camera, R.id.tv_language_from, "自动检测");
        pickPhoto(camera);
        assertEquals("auto_detect", started(camera).getStringExtra("ocrType"));
    }

    /** The crop frame starts on the middle 3/4 of the photo; dragging its top edge leaves words out. */
    @Test
    public void cropFrameDecidesWhatIsRecognized() throws Exception {
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, new Intent(app, CutActivity.class)
                .putExtra("path", photo.getAbsolutePath()).putExtra("ocrType", "ENG")).setup().get();
        cut.getBaiduToken();
        await(() -> !SPUtil.getString(app, "baidu_ai_token", "").isEmpty());
        CropImageView crop = cut.findViewById(R.id.cut_crop_view);
        assertEquals(750, crop.getCroppedBitmap().getWidth());
        assertEquals(750, crop.getCroppedBitmap().getHeight());

        int[] wh = crop.getWh();
        float scale = wh[2] / 750f;
        float x = wh[0] + wh[2] / 2f;
        touch(crop, MotionEvent.ACTION_DOWN, x, wh[1]);
        touch(crop, MotionEvent.ACTION_MOVE, x, wh[1] + 155 * scale);
        touch(crop, MotionEvent.ACTION_UP, x, wh[1] + 155 * scale);
        assertEquals(595, crop.getCroppedBitmap().getHeight(), 2);

        assertEquals("apple", recognize(cut, null));

        // 框内只剩空白：识别结果为空，复制给出提示
        Dialog first = ShadowDialog.getLatestDialog();
        touch(crop, MotionEvent.ACTION_DOWN, x, wh[1] + 155 * scale);
        touch(crop, MotionEvent.ACTION_MOVE, x, wh[1] + 295 * scale);
        touch(crop, MotionEvent.ACTION_UP, x, wh[1] + 295 * scale);
        assertEquals("", recognize(cut, first));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        assertEquals("识别内容为空或失败！", ShadowToast.getTextOfLatestToast());
    }

    /** Confirms the crop and returns what the new OCR dialog (not the previous one) shows. */
    private static String recognize(CutActivity cut, Dialog previous) throws Exception {
        click(cut.findViewById(R.id.tv_cut_confirm));
        await(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ocr_content) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ocr_content)).getText().toString();
    }

    /** A white 1000x1000 PNG: "hello world" at y 170-235, "apple" at y 330-395 (inside word pick's strip). */
    private static File photo() throws Exception {
        BufferedImage image = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 1000, 1000);
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
        g.drawString("hello world", 500 - g.getFontMetrics().stringWidth("hello world") / 2, 220);
        g.drawString("apple", 500 - g.getFontMetrics().stringWidth("apple") / 2, 380);
        File file = File.createTempFile("words", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens the camera as the home screen does and waits for the OCR token the home screen asks for. */
    private CameraActivity openFromHome(int button) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> !SPUtil.getString(app, "baidu_ai_token", "").isEmpty());
        click(home.findViewById(button));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /** The album: the system picker answers with the test photo. */
    private void pickPhoto(CameraActivity camera) {
        click(camera.findViewById(R.id.iv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    /** The camera: the device delivers the test photo as a taken picture. */
    private void takePicture(CameraActivity camera) throws Exception {
        Constructor<PictureResult.Stub> stubOf = PictureResult.Stub.class.getDeclaredConstructor();
        stubOf.setAccessible(true);
        PictureResult.Stub stub = stubOf.newInstance();
        stub.data = Files.readAllBytes(photo.toPath());
        stub.format = PictureFormat.JPEG;
        Field field = CameraView.class.getDeclaredField("mCameraCallbacks");
        field.setAccessible(true);
        Object callbacks = field.get(camera.findViewById(R.id.camera_view));
        Method dispatch = callbacks.getClass().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        dispatch.setAccessible(true);
        dispatch.invoke(callbacks, stub);
    }

    /** Clicks a language label, picks the named item in the list it opens and hands the result back. */
    private static Intent pickLanguage(CameraActivity camera, int label, String name) {
        click(camera.findViewById(label));
        Intent open = shadowOf(camera).getNextStartedActivityForResult().intent;
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_language);
        if (name.contentEquals(((TextView) picker.findViewById(R.id.tv_language_auto)).getText())) {
            click(picker.findViewById(R.id.tv_language_auto));
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv_item_language)).getText())) {
                click(item);
            }
        }
        shadowOf(camera).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return open;
    }

    /** Clicks and lets posted work run (ButterKnife's click debounce re-enables itself by a post). */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The last activity the screen started, the album's picker intents left aside. */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** StubServer.waitFor with more time: tesseract on a busy machine can take over ten seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                StubServer.waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String word(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.tv_word_to)).getText().toString();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_info)).getText().toString();
    }

    private String clipboard() {
        ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
