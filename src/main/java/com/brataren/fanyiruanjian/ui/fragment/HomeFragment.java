/*
 * Runs the home screen of a translation app: it shows the local translation history, keeps the
 * source and target language pair, and starts text, voice and camera translation. Voice input uses
 * the recognizer and callback hook owned by the host HomeActivity. Recognition callbacks act only
 * while pageIsShow is true, and a final result opens TranslationActivity with the best transcript.
 * Picking a language goes through LanguageActivity and comes back in onActivityResult, keyed by
 * request code 0 for the source side and 1 for the target side.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.db.helper.TextImpl;
import com.brataren.fanyiruanjian.entity.bean.common.VoiceBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.ui.activity.CameraActivity;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.adapter.HistoryFanYiAdapter;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.brataren.fanyiruanjian.widget.dialog.AudioDialog;

import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_language_from)
    TextView mLanguageForm;
    @BindView(R.id.tv_language_to)
    TextView mLanguageTo;
    @BindView(R.id.rcv_history)
    RecyclerView rcv_history;
    /**
     * Language codes kept in step with the two labels: the source starts as "auto" and the target
     * as "en". The swap and onActivityResult rewrite them.
     */
    private String mLanguageFormType = "auto";
    private String mLanguageToType = "en";
    /**
     * Created on first use in loadAudioDialog and reused after that, so it stays null until the
     * voice button has passed the permission check.
     */
    private AudioDialog audioDialog;
    private MyRecognizer recognizer;
    /**
     * Holds the running one-minute timer so onEndAudio and onCancelAudio can cancel it before it
     * fires.
     */
    private CountDownTimer recordTimer;
    /**
     * The host activity, used for the recognizer, the voice listener and getInfo. The cast throws
     * if the host is any other activity.
     */
    private HomeActivity activity;
    //页面是否在展示
    private boolean pageIsShow = false;
    private HistoryFanYiAdapter adapter = new HistoryFanYiAdapter(0);

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        activity = (HomeActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recognizer callbacks come from the activity-wide listener, so this flag keeps a paused
        // fragment from driving the dialog or launching a translation.
        pageIsShow = true;
    }

    @Override
    public void onPause() {
        pageIsShow = false;
        super.onPause();
    }

    @Override
    protected void initData() {
        // The history list is read once, when data is first set up, and is not refreshed here
        // afterwards.
        List<LocalTextBean> list = TextImpl.queryAll(getContext());
        rcv_history.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_history.setAdapter(adapter);
        adapter.setList(list);
        activity.getInfo(null); //获取用户信息
        // The fragment keeps no recognizer of its own. It borrows the activity's recognizer and
        // installs itself as the activity's single voice listener.
        recognizer = activity.getmRecognizer();
        activity.setListener(new HomeActivity.VoiceListener() {
            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                Log.e(TAG, "onAsrAudio: " + pageIsShow);
                if (pageIsShow) {
                    audioDialog.setWaveData(data);
                }
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                Log.e(TAG, "rrrrrrrrrrrrr: home" + pageIsShow);
                if (pageIsShow) {
                    // The raw recognizer JSON is parsed into VoiceBean. The wave is then flattened
                    // with zero bytes before the dialog closes, and only the best result is passed
                    // on for translation.
                    VoiceBean voiceBean = GsonUtils.formJson(recogResult.getOrigalJson(), VoiceBean.class);
                    audioDialog.setWaveData(new byte[]{0, 0, 0, 0, 0, 0});
                    TranslationActivity.launch(getContext(), voiceBean.getBest_result());
                    audioDialog.dismiss();
                }
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                // Low volume (20 or less) is only logged and does not stop recording.
                if (pageIsShow && volume <= 20) {
                    Log.e(TAG, "onAsrVolume: 声音小");
                }
            }
        });
        //如果用户登录了就请求接口
        if (isLogin()) {
            // This second getInfo call runs only when logged in and calls isVip() only after a
            // successful response. Failures are ignored.
            activity.getInfo(new BaseActivity.InfoUpdateListener() {
                @Override
                public void onUpdate(UserInfoBean infoBean) {
                    if (infoBean.getSuccess()) {
                        isVip();
                    }
                }

                @Override
                public void onFiled(String err) {

                }
            });
        }
    }

    /**
     * from 语言 to 语言 转换
     */
    private void languageFormToChange() {
        // The swap is refused while the source label reads as auto-detect, because auto-detect
        // would then become the target language.
        if ("自动检测".equals(mLanguageForm.getText().toString())) {
            showToast("目标语言不能为自动检测！");
            return;
        }

        // Codes and labels are swapped together so each label keeps its code. For example, source
        // X with code a and target Y with code b become source Y with code b and target X with
        // code a.
        String tvFormType = mLanguageFormType;
        mLanguageFormType = mLanguageToType;
        mLanguageToType = tvFormType;
        String from = mLanguageForm.getText().toString();
        mLanguageForm.setText(mLanguageTo.getText().toString());
        mLanguageTo.setText(from);
    }

    @OnClick({R.id.tv_language_from, R.id.tv_language_to, R.id.iv_language_change, R.id.tv_wenzi, R.id.iv_yuyin, R.id.llt_qcfy, R.id.llt_wzsb, R.id.llt_vip})
    public void onViewClicked(View view) {
        // Request codes 0 and 1 tell onActivityResult which side to update. The camera entries
        // pass different mode numbers to the same activity.
        switch (view.getId()) {
            case R.id.tv_language_from:
                launchForResult(0);
                break;
            case R.id.tv_language_to:
                launchForResult(1);
                break;
            case R.id.iv_language_change:
                languageFormToChange();
                break;
            case R.id.tv_wenzi:
                TranslationActivity.launch(getContext(), "");
                break;
            case R.id.iv_yuyin:
                AudioPermissions();
                break;
            case R.id.llt_qcfy:
                CameraActivity.startCamera(getActivity(), 2);
                break;
            case R.id.llt_wzsb:
                CameraActivity.startCamera(getActivity(), 0);
                break;
            case R.id.llt_vip:
                VipActivity.launch(getContext(), true);
                break;
        }
    }

    /**
     * 加载录音对话框
     */
    private void loadAudioDialog() {
        // One dialog instance is reused, but its show listener is set again on every open.
        if (audioDialog == null) {
            audioDialog = new AudioDialog(getContext());
        }

        audioDialog.show();
        audioDialog.setShowListener(new AudioDialog.AudioDialogShowListener() {
            @Override
            public void onStartAudio() {
                //开启定时器，设置录音语音输入目前最长支持1分钟内容
                pageIsShow = true;
                recordTimer = startRecordTimer();
                activity.start(true);
            }

            @Override
            public void onEndAudio() {
                if (recordTimer != null) {
                    recordTimer.cancel();
                }
                // stop ends recording and lets recognition finish, which leads to
                // onAsrFinalResult. Cancel (below) drops the session instead.
                recognizer.stop();
            }

            @Override
            public void onCancelAudio() {
                Log.e(TAG, "onCancelAudio: 取消录音");
                if (recordTimer != null) {
                    recordTimer.cancel();
                }
                recognizer.cancel();
            }
        });
    }

    private CountDownTimer startRecordTimer() {
        // Runs for 59000 ms with an unused 1000 ms tick. After 59 s, onFinish shows the limit
        // message and stops the recognizer, just under the one-minute limit it states.
        CountDownTimer countDownTimer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showToast("语音输入目前最长支持1分钟内容");
                recognizer.stop();
            }

        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * 音频权限
     */
    private void AudioPermissions() {
        // When both permissions are already held, the dialog opens at once and no request is made.
        if (XXPermissions.isGranted(getContext(), Permission.RECORD_AUDIO) &&
                XXPermissions.isGranted(getContext(), Permission.Group.STORAGE)) {
            loadAudioDialog();
            return;
        }


        XXPermissions.with(getActivity())
                .permission(Permission.RECORD_AUDIO)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the request was granted, so the dialog
                        // opens only when the full set is granted.
                        if (all) {
                            loadAudioDialog();
                        } else {
                            showToast("请授予应用权限以使用此功能！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user chose not to be asked again, so the app settings
                        // page is opened, since a new request cannot prompt.
                        if (never) {
                            XXPermissions.startPermissionActivity(getContext());
                            showToast("请授予应用权限以使用此功能！");
                        } else {
                            showToast("请授予应用权限以使用此功能！");
                        }
                    }
                });

    }

    private void launchForResult(int requestCode) {

        // The chosen side (0 source, 1 target) is stored in a shared static field before launch,
        // and the same value is used as the request code.
        Api.LANGUAGE_CURRENT = requestCode;
        Intent intent = new Intent(getContext(), LanguageActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker closes without a choice, leaves both language fields
        // as they were.
        if (data == null) {

            return;
        }

        switch (requestCode) {
            case 0:
                mLanguageFormType = data.getStringExtra("language_code");
                longNameLogic(mLanguageForm, data.getStringExtra("language"));
                break;

            case 1:
                mLanguageToType = data.getStringExtra("language_code");
                longNameLogic(mLanguageTo, data.getStringExtra("language"));
                break;
        }
    }

    //语言太长的逻辑
    public static void longNameLogic(TextView textView, String langName) {
        // Names longer than five characters are cut to five plus "...", so "Portuguese" shows as
        // "Portu...". A name of exactly five characters is shown in full.
        if (langName.length() > 5) {
            textView.setText(langName.substring(0, 5) + "...");
            return;
        }
        textView.setText(langName);
    }

    @Override
    protected void finishModule() {

    }
}
