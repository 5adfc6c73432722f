/*
 * Runs a camera screen with three modes picked by mFunId: 0 hands a captured or picked photo to
 * CutActivity for text recognition, 1 lets the user crop a photo and then recognizes and
 * translates it in place, and 2 crops a fixed band of the photo, recognizes it and shows the word
 * translation and dictionary entries in a popup. Captured and album images both go to doPhoto,
 * which checks VIP status or the daily quota before zDoPhoto routes by mode. Network work goes
 * through RequestMap: textOcr feeds ocrLogic or getWordLogic, and both call startTranslation,
 * whose result goes to translationLoGic or wordTranLogic. The shutter button is a small state
 * machine in mTakeStatus, and initTab or the TYPE_RESET branch must run before the next capture so
 * the camera is reopened.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.entity.bean.common.CBean;
import com.brataren.fanyiruanjian.entity.bean.common.EnResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;
import com.brataren.fanyiruanjian.entity.bean.common.MeanBean;
import com.brataren.fanyiruanjian.entity.bean.common.MeanBean2;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.common.ZhResultBean;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.ui.fragment.HomeFragment;
import com.brataren.fanyiruanjian.utils.GlideEngine;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.PointTextView;
import com.brataren.fanyiruanjian.widget.TranShowLayout;
import com.brataren.fanyiruanjian.widget.TransparentView;
import com.brataren.fanyiruanjian.widget.dialog.TranslationResultPopup;
import com.brataren.fanyiruanjian.widget.dialog.WordPopup;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Preview;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared across callbacks, so every async result reads the current
 * mFunId and language codes when it arrives, not when the request was sent.
 */
public class CameraActivity extends BaseActivity {

    /**
     * Current mode: 0 recognition, 1 image translation, 2 word translation. It is first read from
     * the launch intent and then overwritten by initTab.
     */
    private int mFunId;
    @BindView(R.id.ll_language_layout)
    LinearLayout mTop;
    @BindView(R.id.tv_text_ocr)
    PointTextView mTextOcr;
    @BindView(R.id.tv_text_tran)
    PointTextView mTextTran;
    @BindView(R.id.tv_text_word)
    PointTextView mTextWord;
    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.iv_flash)
    ImageView mFlash;
    @BindView(R.id.tv_language_from)
    TextView mLanguageForm;
    @BindView(R.id.tv_language_to)
    TextView mLanguageTo;
    @BindView(R.id.iv_language_change)
    ImageView mChange;
    @BindView(R.id.iv_photo)
    ImageView mPhoto;
    @BindView(R.id.iv_take)
    ImageView mTakePhoto;
    @BindView(R.id.iv_crop)
    CropImageView mCropView;
    @BindView(R.id.tran_view)
    TransparentView tranView;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    /**
     * Whether the translation overlay currently shows the recognized original instead of the
     * translation. Each tap on the overlay flips it, and tab changes and resets clear it.
     */
    boolean showingOriginal = false;
    private WordPopup wordPopup;
    private TranslationResultPopup tranPopup;

    /**
     * from语言类型
     */
    private String mLanguageFormType = "auto";
    /**
     * ocr语言类型
     */
    private String mOcrType = "auto_detect";
    /**
     * to语言类型
     */
    private String mLanguageToType = "en";

    /**
     * Created lazily by textOcr or startTranslation, whichever runs first, and then reused for
     * every later request.
     */
    private RequestMap mRequestMap;
    /*TYPE_PHOTO：拍照类型*/
    /*TYPE_TRANSLATION：翻译类型*/
    /*TYPE_RESET:重置类型*/
    private enum TakeStatus {TYPE_PHOTO, TYPE_TRANSLATION, TYPE_RESET, GONE}

    /**
     * Drives takePhoto. TYPE_PHOTO captures, TYPE_TRANSLATION recognizes the current crop,
     * TYPE_RESET clears results and reopens the camera, and GONE ignores the tap.
     */
    private TakeStatus mTakeStatus = TakeStatus.TYPE_PHOTO;
    /**
     * Last recognition result in mode 1. It is kept so that picking a new target language in
     * onActivityResult can translate again without a new OCR call.
     */
    private TextRecognitionBean mTrBean;
    private TranShowLayout showLayout;
    /**
     * Album result handler; only the first path is used, which matches the single-photo album set
     * up in takeAlbum.
     */
    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            Log.e(TAG, "onResult: " + paths.get(0));
            // From Android 10 (Q) the returned string is parsed as a Uri and turned into a file
            // through MyUtils.uriToFileApiQ. On older versions it is used directly as a file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                doPhoto(MyUtils.uriToFileApiQ(CameraActivity.this,Uri.parse(paths.get(0))).getAbsolutePath());
            } else {
                doPhoto(paths.get(0));
            }
        }
    };

    /**
     * Requests storage management and camera permissions together and opens this screen only when
     * every one is granted, passing the mode as the "funId" extra.
     */
    public static void startCamera(Activity activity, int funId) {
        XXPermissions.with(activity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        if (all) {
                            Intent intent = new Intent(activity, CameraActivity.class);
                            intent.putExtra("funId",funId);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "授予权限才能正常使用本功能", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the user chose never to be asked again, the library opens the app's
                        // permission settings page so access can be granted by hand.
                        if (never) {
                            Toast.makeText(activity, "被拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity);
                        } else {
                            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_camear;
    }

    @Override
    protected void initView() {
        // Defaults to mode 0 when the extra is absent; initData then applies it through initTab.
        mFunId = getIntent().getIntExtra("funId",0);

        // Finishes this instance when it was started by a launcher MAIN intent while other
        // activities already sit below it in the task, so the activity below comes back instead of
        // a second camera screen.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        }
    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initToolbar() {
        statusBar(true);
        // Pads the language bar by the status bar height so it is not drawn under the status bar.
        paddingTop(this, mTop);
    }

    @Override
    protected void initData() {
        // initTab runs before initCamera, so the camera may be opened by initTab before the
        // listener and lifecycle owner are attached.
        initTab(mFunId);
        initCamera();
        mPhoto.setOnClickListener(view -> takeAlbum());
    }

    @OnClick({R.id.iv_flash, R.id.tv_language_from, R.id.tv_language_to, R.id.iv_language_change, R.id.tv_text_ocr, R.id.tv_text_tran, R.id.tv_text_word,R.id.iv_close,R.id.iv_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flash: //闪光灯

                changeFlash();
                break;
            case R.id.tv_language_from://选择识别语言
                // Request code 0 picks the source (recognition) language and 1 picks the target;
                // onActivityResult uses these codes to tell the two apart.
                launchForResult(0,true);

                break;
            case R.id.tv_language_to:
                launchForResult(1);
                break;
            case R.id.iv_language_change://语言切换
                languageFormToChange();
                break;
            case R.id.tv_text_ocr://文字识别
               initTab(0);
                break;
            case R.id.tv_text_tran://图片翻译
                initTab(1);
                break;
            case R.id.tv_text_word://即点译
                initTab(2);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_take:
                takePhoto();
                break;
        }
    }

    /**
     * Puts the screen back to a fresh capture state for mode id: hides crop and overlay, dismisses
     * both popups, drops mTrBean, restores the shutter icon and album handler, and reopens the
     * camera if a previous photo closed it.
     */
    private void initTab(int id) {
        mFunId = id;
        showingOriginal = false;
        // Word mode crops a fixed region of a live shot, so the album button is hidden there.
        mPhoto.setVisibility(id==2 ? View.INVISIBLE : View.VISIBLE);
        // Guide lines are drawn only in modes 0 and 1, where the user is told to align text with
        // them.
        mCameraView.setGrid(id==0 || id ==1 ?Grid.DRAW_PHI: Grid.OFF);
        mCropView.setVisibility(View.INVISIBLE);
        mTakePhoto.setImageResource(R.mipmap.ic_pz);
        mTakeStatus = TakeStatus.TYPE_PHOTO;
        if (!mCameraView.isOpened()) {
            mCameraView.open();
        }
        mPhoto.setOnClickListener(view -> takeAlbum());
        mTrBean = null;
        if (showLayout != null) {
            showLayout.setVisibility(View.INVISIBLE);
        }

        if (wordPopup != null) {
            wordPopup.dismiss();
        }
        if (tranPopup != null) {
            tranPopup.dismiss();
        }

        // The transparent overlay is shown only in word mode.
        tranView.setVisibility(id == 2 ? View.VISIBLE : View.INVISIBLE);

        if (id == 0 || id == 1) {
            showToast("平行纸面，文字对齐参考线");
        }
        // Exactly one of the three tab labels gets its point marker; an id outside 0 to 2 leaves
        // the markers as they were.
        switch (id) {

            case 0:
                mTextOcr.setDrawPoint(true);
                mTextTran.setDrawPoint(false);
                mTextWord.setDrawPoint(false);
                break;
            case 1:
                mTextOcr.setDrawPoint(false);
                mTextTran.setDrawPoint(true);
                mTextWord.setDrawPoint(false);
                break;
            case 2:
                mTextOcr.setDrawPoint(false);
                mTextTran.setDrawPoint(false);
                mTextWord.setDrawPoint(true);
                break;

        }
    }

    private void initCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        // Binding to the activity lifecycle lets CameraView open and close itself as the activity
        // starts and stops.
        mCameraView.setLifecycleOwner(this);
        mCameraView.setUseDeviceOrientation(false);
        mCameraView.setFlash(Flash.OFF);
        mCameraView.setPlaySounds( false);
        mCameraView.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // The photo goes into the app cache directory. If the directory is missing and
                // cannot be created, the capture is dropped with a toast.
                final File cacheDir = getCacheDir();
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    showToast("失败!请检查应用权限是否正常");
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                // The name carries the time to the second, e.g. IMG_20240101_120000.png, so two
                // captures in the same second get the same path.
                String bestPhotoPath = cacheDir.getAbsolutePath() + File.separator + "IMG_" + simpleDateFormat.format(new Date())
                        + ".png";
                // toFile writes asynchronously; processing starts only in the callback, once the
                // file exists.
                result.toFile(new File(bestPhotoPath), file -> {
                    doPhoto(file.getAbsolutePath());
                });
            }

            @Override
            public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
            }
        });
    }
    /**
     * Runs after the quota check. Modes 1 and 2 close the camera and show the still photo in
     * mCropView, and mode 0 leaves the camera open because CutActivity takes over.
     */
    private void zDoPhoto(String path) {

        switch (mFunId) {

            case 0:
                cameraTextOcr(path);
                break;
            case 1:
                mCameraView.close();
                mCropView.setVisibility(View.VISIBLE);
                mCropView.setImageBitmap(BitmapFactory.decodeFile(path));
                mTakePhoto.setImageResource(R.mipmap.ic_pz);
                // The shutter keeps the capture icon, but the next tap now recognizes whatever
                // region the user cropped instead of taking a picture.
                mTakeStatus = TakeStatus.TYPE_TRANSLATION;
                break;
            case 2:
                Log.e(TAG, "zDoPhoto: "+path );
                mCameraView.close();
                mCropView.setVisibility(View.VISIBLE);
                mCropView.setImageBitmap(BitmapFactory.decodeFile(path));
                mTakePhoto.setImageResource(R.mipmap.ic_cp);
                // Word mode skips manual cropping and goes straight to the reset state, so the
                // next shutter tap starts over.
                mTakeStatus = TakeStatus.TYPE_RESET;

                // The file is decoded a second time here: one bitmap goes to the crop view and the
                // other is cut to the fixed region by cropBitmap before recognition.
                textOcr(cropBitmap(BitmapFactory.decodeFile(path)));
                break;

        }
    }

    /**
     * VIP users go straight through. Others use up one use of the mode's daily quota before any
     * OCR or translation request is made, and when none is left the VIP dialog is shown instead.
     */
    private void doPhoto(String path) {
        if (isVip()) {
            zDoPhoto(path);
        } else {
            // If mFunId is outside 0 to 2, type stays empty and that empty key is what gets passed
            // to the quota check.
            String type = "";
            switch (mFunId) {
                case 0:
                    //文字识别
                    type = "text_ocr";
                    break;
                case 1:
                    //翻译
                    type = "ocr_tran";
                    break;
                case 2:
                    //单词翻译
                    type = "word_tran";
                    break;
            }
            //判断是否可以使用
            if (ThreeTimesEveryDay.consumeTimes(this,type)) {
                zDoPhoto(path);
            } else {
                showVipDialog();
            }
        }
    }

    private void cameraTextOcr(String path) {
        CutActivity.launch(this,path,mOcrType);
    }

    /**
     * Handles the shutter button according to mTakeStatus, which zDoPhoto, translationLoGic,
     * initTab and the reset branch here keep in step with what is on screen.
     */
    private void takePhoto() {
        switch (mTakeStatus) {
            case TYPE_PHOTO:
                //防止连续点击
                if (MyUtils.isFastClick()) {
                    // Captures are allowed only with the GL surface preview; any other preview
                    // type makes the tap do nothing.
                    if (mCameraView.getPreview() != Preview.GL_SURFACE) {
                        return;
                    }
                    // With flash off, a fast preview snapshot is enough. With flash on, a full
                    // takePicture is used.
                    if (mCameraView.getFlash() == Flash.OFF) {
                        mCameraView.takePictureSnapshot();
                    } else {
                        mCameraView.takePicture();
                    }
                }

                break;
            case TYPE_TRANSLATION:
                textOcr(mCropView.getCroppedBitmap());
                break;
            case TYPE_RESET:
                //关闭翻译popup
                if (tranPopup != null) {
                    tranPopup.dismiss();
                }
                showingOriginal=false;
                mTrBean = null;
                mPhoto.setOnClickListener(view -> takeAlbum());
                // Removes the translation overlay, and anything else added to rootLayout, before
                // the screen goes back to capture mode.
                rootLayout.removeAllViews();
                mTakeStatus = TakeStatus.TYPE_PHOTO;
                mCropView.setVisibility(View.INVISIBLE);
                rootLayout.setVisibility(View.INVISIBLE);
                // ocrLogic turned cropping off while the result was shown; it has to be on again
                // for the next photo in mode 1.
                mCropView.setCropEnabled(true);
                mTakePhoto.setImageResource(R.mipmap.ic_pz);
                if (!mCameraView.isOpened()) {
                    mCameraView.open();
                }
                break;
            case GONE:

                break;
        }
    }

    /**
     * Sends the bitmap for recognition with the current mOcrType. The loading indicator stays up
     * on success and is hidden only once translation finishes or a request fails.
     */
    private void textOcr(Bitmap bmp) {
        if (mRequestMap == null) {
            mRequestMap = new RequestMap(this);
        }
        showLoading("正在翻译……");
        mRequestMap.textOcr(bmp, mOcrType, new RequestMap.OCRListener() {
            @Override
            public void onOcr(TextRecognitionBean bean) {
                //判断是文字识别还是翻译
                if (mFunId == 1) {
                    ocrLogic(bean);
                }
                if (mFunId == 2) {
                    getWordLogic(bean);
                }
            }

            @Override
            public void onFail(String errarMessage) {
                Log.e(TAG, "accept: " + errarMessage);
                hideLoading();
                showToast("识别失败！请稍后重试");
            }
        });
    }

    /**
     * 文字识别后的处理
     */
    private void ocrLogic(TextRecognitionBean textBean) {
        // Stored so that a later target-language change can translate this result again.
        mTrBean = textBean;
        mCropView.setCropEnabled(false);
        // The overlay is created once and reused; its fixed id lets it be found within rootLayout.
        if (showLayout == null) {
            showLayout = new TranShowLayout(this);
            showLayout.setId(R.id.mLayout);
        }
        rootLayout.setVisibility(View.VISIBLE);



        // Recognized lines are joined with a newline after each, e.g. lines "Hello" and "World"
        // become "Hello\nWorld\n". This text is what startTranslation sends in mode 1.
        StringBuffer stringBuffer = new StringBuffer();
        for (TextRecognitionBean.WordsResultBean bean : textBean.getWords_result()) {
            stringBuffer.append(bean.getWords());
            stringBuffer.append("\n");
        }
        showLayout.setText(stringBuffer.toString());
        // The overlay takes the third and fourth entries of mCropView.getWh() as its width and
        // height and is centred in rootLayout.
        int[] wh = mCropView.getWh();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh[2], wh[3]);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Removing before adding keeps the overlay from being added twice, which would throw
        // because a view can have only one parent.
        rootLayout.removeView(showLayout);
        showLayout.setVisibility(View.VISIBLE);
        rootLayout.addView(showLayout, layoutParams);

        //翻译
        startTranslation(textBean, showLayout, null);


    }
    /**
     * Joins the recognized lines the same way as ocrLogic, makes sure the word popup is on screen,
     * and translates the joined text.
     */
    private void getWordLogic(TextRecognitionBean textBean) {
        StringBuffer stringBuffer = new StringBuffer();
        for (TextRecognitionBean.WordsResultBean bean : textBean.getWords_result()) {
            stringBuffer.append(bean.getWords());
            stringBuffer.append("\n");
        }
        // On first use the popup is created and shown. Later it is shown again if it was
        // dismissed, or emptied if still visible, so old entries do not mix with the new word.
        if (wordPopup == null) {
            wordPopup = new WordPopup(this);
            wordPopup.showUp(mCameraView);
        } else {
            if (!wordPopup.isShowing()) {
                wordPopup.showUp(mCameraView);
            } else {
                wordPopup.clearText();
            }
        }
        startTranslation(null, null,stringBuffer.toString());
    }

    /**
     * Sends text for translation from mLanguageFormType to mLanguageToType. In mode 1 the text is
     * read from showLayout and content is ignored, and in mode 2 content is used and textBean and
     * showLayout may be null.
     */
    private void startTranslation(TextRecognitionBean textBean, TranShowLayout showLayout, String content) {
        if (mRequestMap == null) {
            mRequestMap = new RequestMap(this);
        }
        mRequestMap.startTranslation(mFunId == 1 ? showLayout.getText() : content, mLanguageFormType, mLanguageToType, new RequestMap.TranslationListener() {
            @Override
            public void onTran(TextTranslateBean bean) {
                //判断是文字识别还是翻译
                if (mFunId == 1) {
                    // The original text is rebuilt from textBean inside the callback so the
                    // overlay can switch between original and translation later.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (TextRecognitionBean.WordsResultBean wordsBean : textBean.getWords_result()) {
                        stringBuffer.append(wordsBean.getWords());
                        stringBuffer.append("\n");
                    }
                    StringBuilder strBuilder = new StringBuilder();
                    for (TextTranslateBean.TransResultDTO bean1 : bean.getTrans_result()) {
                        strBuilder.append(bean1.getDst());
                        strBuilder.append("\n");
                    }
                    // The album button stops responding while a result is on screen; initTab and
                    // the reset branch of takePhoto give back its handler.
                    mPhoto.setOnClickListener(null);
                    showLayout.setText(strBuilder.toString());
                    // Each tap on the overlay flips showingOriginal and shows the matching text,
                    // e.g. a first tap shows the recognized original and a second shows the
                    // translation again.
                    showLayout.textOnClick(view -> {
                        showingOriginal = !showingOriginal;
                        if (showingOriginal) {
                            showLayout.setText(stringBuffer.toString());
                        } else {
                            showLayout.setText(strBuilder.toString());
                        }
                    });
                    // The field is passed rather than the parameter; from onActivityResult both
                    // refer to the same overlay object.
                    translationLoGic(CameraActivity.this.showLayout, bean);
                }
                if (mFunId == 2) {
                    wordTranLogic(bean);
                }


            }

            @Override
            public void onFail(String errarMessage) {
                Log.e(TAG, "accept: " + errarMessage);
                hideLoading();
                showToast("翻译失败！请稍后重试");
            }
        }, true);
    }

    /**
     * Attaches sound and open-in-translator actions to the word popup, then fills it. Both actions
     * use only the first entry of the translation result.
     */
    private void wordTranLogic(TextTranslateBean bean){
        wordPopup.setClickListener(new WordPopup.WordPopupClickListener() {
            @Override
            public void onSound() {
                //点击发声
                if (bean.getTrans_result() != null) {
                    String dstTts = bean.getTrans_result().get(0).getDst_tts();
                    if (dstTts != null && !dstTts.isEmpty()) {
                        VoiceManager.getInstance().start(dstTts);
                    } else {
                        showToast("抱歉！暂不支持发音");
                    }
                }

            }

            @Override
            public void onLaunch() {
                if (bean.getTrans_result() != null) {

                    // Opens the full translation screen with the source text of the first entry.
                    TranslationActivity.launch(CameraActivity.this, bean.getTrans_result().get(0).getSrc());
                }
            }
        });
        hideLoading();
        // Loading is hidden before wordResult runs, so a parse error while filling the popup does
        // not leave the spinner showing.
        wordResult(bean);
    }

    /**
     * Replaces any earlier result popup with a new one anchored on the overlay, hides the loading
     * indicator and arms the shutter for a reset.
     */
    private void translationLoGic( TranShowLayout showLayout, TextTranslateBean textTranslateBean) {

        if (tranPopup != null) {
            tranPopup.dismiss();
        }
        tranPopup = new TranslationResultPopup(this);
        tranPopup.showUp(showLayout);
        tranPopup.setClickListener(new TranslationResultPopup.ResultPopupClickListener() {
            @Override
            public void onSoundClick() {
                //发音
                String dstTts = textTranslateBean.getTrans_result().get(0).getDst_tts();
                if (dstTts != null && ! dstTts.isEmpty()) {
                    VoiceManager.getInstance().start(dstTts);
                } else {
                    showToast("抱歉！暂不支持发音");
                }
            }

            @Override
            public void onCopyClick() {

                // Copies whatever the overlay shows at that moment, which is the original text
                // when showingOriginal is on.
                MyUtils.copyText(CameraActivity.this,showLayout.getText());


                showToast("内容已复制到粘贴板～");
            }
        });


        hideLoading();

        mTakePhoto.setImageResource(R.mipmap.ic_cp);
        mTakeStatus = TakeStatus.TYPE_RESET;
    }

    /**
     * Fills the word popup. When the target is Chinese or English it shows the translation and
     * then dictionary entries from the first result's dict JSON; for any other target, e.g. "jp",
     * only the translated lines are shown.
     */
    private void wordResult(TextTranslateBean bean) {
        String zdict = "";
        String edict = "";
        String to = bean.getTo();
        if (to.equals("zh")||to.equals("en")) {
            StringBuilder strBuilder = new StringBuilder();
            for (TextTranslateBean.TransResultDTO bean1 : bean.getTrans_result()) {
                strBuilder.append(bean1.getDst());
                strBuilder.append("\n");
            }

            wordPopup.setTo(strBuilder.toString());

            // Without a dict string only the translation is shown.
            if (bean.getTrans_result().get(0).getDict() == null || bean.getTrans_result().get(0).getDict().isEmpty()) {
                return;
            }
            CBean cBean = GsonUtils.formJson(bean.getTrans_result().get(0).getDict(), CBean.class);

            // edict and zdict are read from the word_result object. If either key is missing, a
            // JSONException is caught and the values read so far stay empty, which can lead into
            // meanDict.
            try {
                JSONObject jsonObject = new JSONObject(bean.getTrans_result().get(0).getDict());
                JSONObject wordResult = jsonObject.getJSONObject("word_result");
                JSONObject jsonObject1 = new JSONObject(wordResult.toString());
                edict = jsonObject1.getString("edict");
                zdict = jsonObject1.getString("zdict");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When both dictionaries are empty, the dict is handled as a simple-means structure.
            // Otherwise CBean's lang field picks the parser: 1 means the English layout, anything
            // else the Chinese one.
            if (edict.isEmpty() && zdict.isEmpty()) {
                //未知解析
                meanDict(bean.getTrans_result().get(0).getDict());
            } else {
                if (cBean.getLang() == 1) {
                    //english
                    enDict(bean.getTrans_result().get(0).getDict());

                } else {
                    //chinese
                    zhDict(bean.getTrans_result().get(0).getDict());
                }
            }



        } else {

            StringBuilder strBuilder = new StringBuilder();
            for (TextTranslateBean.TransResultDTO bean1 : bean.getTrans_result()) {
                strBuilder.append(bean1.getDst());
                strBuilder.append("\n");
            }
            wordPopup.setTo(strBuilder.toString());
        }
    }

    /**
     * Tries the MeanBean layout first. Any exception while parsing or reading its fields falls
     * back to MeanBean2, so a dict string fitting either layout can still give the word name.
     */
    private void meanDict(String dict) {
        try {
            if (!dict.isEmpty()) {
                MeanBean bean = GsonUtils.formJson(dict, MeanBean.class);
                wordPopup.addText(bean.getWord_result().getSimple_means().getWord_name());
            }
        } catch (Exception e) {
            MeanBean2 bean2 = GsonUtils.formJson(dict, MeanBean2.class);
            wordPopup.addText(bean2.getWord_result().getSimple_means().getWord_name());
        }

    }

    /**
     * Adds one popup line per part of speech across all symbols, e.g. part "n." with means
     * ["apple", "fruit"] gives "n. apple;fruit;".
     */
    private void enDict(String dict) {
        //english

        if (!dict.isEmpty()) {
            EnResultBean bean = GsonUtils.formJson(dict, EnResultBean.class);
            for (EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO symbolsDTO : bean.getWord_result().getSimple_means().getSymbols()) {
                for (EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO.PartsDTO part : symbolsDTO.getParts()) {
                    StringBuilder strBuile = new StringBuilder();
                    strBuile.append(part.getPart());
                    strBuile.append(" ");
                    for (String mean : part.getMeans()) {
                        strBuile.append(mean);
                        strBuile.append(";");
                    }
                    wordPopup.addText(strBuile.toString());
                }
            }
        }
    }
    /**
     * Adds all word meanings as one newline-separated block, or the placeholder "暂无" when the dict
     * has no simple_means.
     */
    private void zhDict(String dict) {
        //chinese
        if (!dict.isEmpty()) {
            ZhResultBean bean = GsonUtils.formJson(dict, ZhResultBean.class);
            if (bean.getWord_result().getSimple_means() != null) {

                ZhResultBean.WordResultDTO.SimpleMeansDTO simpleMeansDTO = bean.getWord_result().getSimple_means();
                
                StringBuilder strBuile = new StringBuilder();
                for (String str : simpleMeansDTO.getWord_means()) {
                    strBuile.append(str);
                    strBuile.append("\n");
                }
                wordPopup.addText(strBuile.toString());
            } else {
                wordPopup.addText("暂无");
            }
        }
    }

    /**
     * Swaps source and target codes and labels, which is refused while the source is auto-detect,
     * since auto-detect cannot become a target.
     */
    private void languageFormToChange() {
        if ("自动检测".equals(mLanguageForm.getText().toString())) {
            showToast("目标语言不能为自动检测！");
            return;
        }
        String type = mLanguageFormType;
        mLanguageFormType = mLanguageToType;
        mLanguageToType = type;

        String str = mLanguageForm.getText().toString();
        mLanguageForm.setText(mLanguageTo.getText().toString());
        mLanguageTo.setText(str);
        //识别语言随新的源语言而变，识别列表里没有的用自动检测
        mOcrType = "auto_detect";
        for (LanguageBean.LanguageItem item : GsonUtils.formJson(GsonUtils.getJsonFile(this, "languageOcr.json"), LanguageBean.class).getLanguage()) {
            if (item.getName().equals(mLanguageForm.getText().toString())) {
                mOcrType = item.getCode();
            }
        }
    }

    /**
     * Toggles flash between OFF and ON and updates the icon to match. takePhoto reads this to
     * choose between snapshot and full capture.
     */
    private void changeFlash() {
        if (mCameraView.getFlash() == Flash.OFF) {
            mCameraView.setFlash(Flash.ON);
            mFlash.setImageResource(R.mipmap.ic_camera_falsh_t);
        } else {
            mCameraView.setFlash(Flash.OFF);
            mFlash.setImageResource(R.mipmap.ic_camera_falsh_f);

        }
    }

    /**
     * Opens the album for exactly one photo, with the puzzle menu off; the choice reaches
     * callback.
     */
    private void takeAlbum() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setPuzzleMenu(false)
                .setCount(1)
                .start(callback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback is paused only when it is actually playing.
        if (VoiceManager.getInstance().isPlay()) {
            VoiceManager.getInstance().pause();
        }
    }

    @Override
    protected void onStop() {
        // Stops, releases and then clears the shared VoiceManager in that order. The next
        // getInstance() call therefore works on a fresh player, not the released one.
        super.onStop();
        VoiceManager.getInstance().stop();
        VoiceManager.getInstance().release();
        VoiceManager.getInstance().to_null();
    }

    @Override
    protected void finishModule() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * The body is empty and super is not called, so nothing is written to outState here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 对Bitmap进行裁剪
     *
     * @param bitmap 原始Bitmap
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newW = (int) (w / 1.8);
        return Bitmap.createBitmap(bitmap, (int) (w / 5.26), (int) (h / 3.3), newW, (int) (newW / 5.2), null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, e.g. when the picker was closed without a choice, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    //识别语言
                    mOcrType = data.getStringExtra("language_code");
                    HomeFragment.longNameLogic(mLanguageForm, data.getStringExtra("language"));
                    LanguageBean languageBean = GsonUtils.formJson(GsonUtils.getJsonFile(this, "language.json"), LanguageBean.class);
                    List<LanguageBean.LanguageItem> items = languageBean.getLanguage();
                    // Mixed Chinese-English and auto-detect labels have no single translation
                    // code, so translation falls back to "auto".
                    if ("中英文混合".equals(mLanguageForm.getText().toString()) || "自动检测".equals(mLanguageForm.getText().toString())) {
                        mLanguageFormType = "auto";
                    } else {
                        for (LanguageBean.LanguageItem item : items) {
                            if (item.getName().equals(mLanguageForm.getText().toString())) {
                                mLanguageFormType = item.getCode();
                            }
                        }
                    }
                    Log.e(TAG, "ocrType---" + mOcrType);
                    Log.e(TAG, "languageFormType---" + mLanguageFormType);
                    break;
                case 1:
                    // Request 1: the new target code is applied at once, and in mode 1 a result
                    // already on screen is translated again from the stored recognition result.
                    mLanguageToType = data.getStringExtra("language_code");
                    HomeFragment.longNameLogic(mLanguageTo, data.getStringExtra("language"));
                    if (mFunId == 1 && showLayout != null && mTrBean != null) {
                        startTranslation(mTrBean, showLayout, null);
                    }
                    break;
            }
        }

    }
}
