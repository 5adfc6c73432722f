/*
 * Shows a dialogue-translation screen: pressing and holding the Chinese or English button records
 * speech through the recognizer owned by HomeActivity. The recognised text is translated into the
 * other language, stored through DialogImpl and listed in a RecyclerView. initView builds the list
 * and popup, then setListener wires the copy/delete popup, audio playback, the clear-all dialog
 * and the speak buttons. initData registers the callbacks that drive the listening dialog, and it
 * uses the activity field that setListener sets. Touch handling and those callbacks share isZh,
 * pageIsShow and listenerDialog, so the button pressed decides the direction of the next
 * translation.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.helper.DialogImpl;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.common.VoiceBean;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.adapter.DialogAdapter;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.widget.dialog.AudioListenerDialog;
import com.brataren.fanyiruanjian.widget.dialog.EditDialogPopup;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.List;

/**
 * Describe:
 * 对话翻译
 */

public class VoiceFragment extends BaseFragment {

    @BindView(R.id.rv_dialogue)
    RecyclerView dialogList;


    @BindView(R.id.tv_speak_china)
    TextView china;
    @BindView(R.id.tv_speak_english)
    TextView english;

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_right_img)
    ImageView rightImg;
    private EditDialogPopup popup;

    private DialogAdapter adapter;
    /**
     * Adapter position of the row last long-pressed, or -1 until a long press happens. The popup's
     * copy and delete actions read the row at this position.
     */
    private int currPos = -1;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    protected void initView() {
        dialogList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; stored rows are loaded from DialogImpl a few lines
        // below.
        adapter = new DialogAdapter(null);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_empty, null, false);
        adapter.setEmptyView(emptyView);
        // Long-pressing either text block opens the copy/delete popup. The four voice views below
        // take ordinary clicks and play the row's source or translated audio.
        adapter.addChildLongClickViewIds(R.id.ll_zh);
        adapter.addChildLongClickViewIds(R.id.ll_en);
        adapter.addChildClickViewIds(R.id.tv_form_voice_zh);
        adapter.addChildClickViewIds( R.id.tv_to_voice_zh);
        adapter.addChildClickViewIds(R.id.tv_form_voice_en);
        adapter.addChildClickViewIds( R.id.tv_to_voice_en);
        dialogList.setAdapter(adapter);
        List<DialogBean> dialogBeans = DialogImpl.queryAll(getContext());
        adapter.setList(dialogBeans);
        if (popup == null) {
            popup = new EditDialogPopup(getContext());
        }
        setListener();
    }

    @Override
    protected void initData() {
        // The volume, audio and finish callbacks below do nothing while pageIsShow is false, which
        // onPause sets.
        pageIsShow = true;
        // HomeActivity owns the recognizer; this fragment only registers a listener and calls stop
        // or cancel on it.
        recognizer = activity.getmRecognizer();
        activity.setListener(new HomeActivity.VoiceListener() {

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                if (pageIsShow) {
                    // Once the finger has dragged above the button, the cancel status is kept.
                    // Otherwise a volume of 20 or less, for example 15, switches the dialog to its
                    // no-voice status, and higher volumes leave the status as it is.
                    if (listenerDialog.getmStatus() != AudioListenerDialog.VoiceStatus.OUT_TOUCH_CANCEL) {
                        if (volume <= 20) {
                            listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.VOICE_NO);
                        }
                    }
                }
            }

            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                if (pageIsShow)
                    listenerDialog.setWave(data);
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                if (isVip()) {
                    vFinish(recogResult);
                } else {
                    if (ThreeTimesEveryDay.consumeTimes(getContext(), "dialog_tran")) {
                        vFinish(recogResult);
                    } else {
                        showVipDialog();
                    }
                    ThreeTimesEveryDay.checkTimes(getContext());
                }

            }

            private void vFinish(RecogResult recogResult) {
                if (pageIsShow) {
                    listenerDialog.dismiss();
                    // The text to translate is read from the recogniser's raw JSON as its best
                    // result.
                    VoiceBean voiceBean = GsonUtils.formJson(recogResult.getOrigalJson(), VoiceBean.class);
                    // Flattens the wave display with six zero bytes once the dialog closes.
                    listenerDialog.setWave(new byte[]{0, 0, 0, 0, 0, 0});
                    // The RequestMap is created on the first result and reused afterwards.
                    if (requestMap == null)
                        requestMap = new RequestMap(getContext());
                    // isZh picks the direction: true translates zh to en, and false translates en
                    // to zh.
                    requestMap.startTranslation(voiceBean.getBest_result(), isZh ? "zh" : "en", isZh ? "en" : "zh", new RequestMap.TranslationListener() {
                        @Override
                        public void onTran(TextTranslateBean bean) {
                            // The row stores type 0 for Chinese input and 1 for English. Only the
                            // first trans_result entry is used, and the whole list is reloaded
                            // from storage after the insert.
                            DialogBean dialogBean = new DialogBean(isZh ? 0 : 1, bean.getTrans_result().get(0).getSrc(), bean.getTrans_result().get(0).getDst(), bean.getTrans_result().get(0).getSrc_tts(), bean.getTrans_result().get(0).getDst_tts());
                            DialogImpl.insertFile(getContext(), dialogBean);
                            adapter.setList(DialogImpl.queryAll(getContext()));
                        }

                        @Override
                        public void onFail(String errarMessage) {
                            Log.e(TAG, "onFail: " + errarMessage);
                            showToast("翻译失败了，请稍后重试！");
                        }
                    }, false);
                }
            }

        });
    }

    private void setListener() {
        activity = (HomeActivity) getActivity();
        popup.setClickListener(new EditDialogPopup.ResultPopupClickListener() {
            @Override
            public void onDeleteClick() {
                popup.dismiss();
                Long id = adapter.getData().get(currPos).getId();
                DialogImpl.deleteByid(getContext(), id);
                adapter.setList(DialogImpl.queryAll(getContext()));

            }

            @Override
            public void onCopyClick() {
                popup.dismiss();
                // Copies the translated text of the long-pressed row to the clipboard.
                if (currPos != -1) {
                    MyUtils.copyText(getContext(), adapter.getData().get(currPos).getToText());
                    showToast("已复制文本到粘贴板");
                }
            }
        });

        adapter.setOnItemChildLongClickListener((baseQuickAdapter, view, position) -> {
            // The row position is recorded before the popup opens, because the popup's actions
            // read it later.
            currPos = position;
            popup.showUp(view);
            return false;
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Both audio paths are read before the branch, and the zh and en variants of each
                // button share one action. doVoice calls isEmpty on the path, so the stored value
                // must not be null.
                String fromVoice = adapter.getData().get(position).getFormVoice();
                String toVoice = adapter.getData().get(position).getToVoice();
                if (view.getId() == R.id.tv_form_voice_zh || view.getId() == R.id.tv_form_voice_en) {
                    doVoice(fromVoice);
                } else if (view.getId() == R.id.tv_to_voice_zh || view.getId() == R.id.tv_to_voice_en) {
                    doVoice(toVoice);
                }

            }
        });
        // Confirming drops the whole table and empties the list. setCancelable(false) keeps the
        // dialog open until one of its two buttons is pressed.
        rightImg.setOnClickListener(v -> CustomDialog.show(((AppCompatActivity) getContext()), R.layout.layout_dialog_message, (dialog, dialogView) -> {
            View ok = dialogView.findViewById(R.id.tv_sure);
            View cancel = dialogView.findViewById(R.id.tv_cancel);
            TextView title = dialogView.findViewById(R.id.tv_title);
            TextView msg = dialogView.findViewById(R.id.tv_content);
            title.setText("确认删除");
            msg.setText("确定要清空全部对话翻译记录吗?");
            ok.setOnClickListener(view -> {
                DialogImpl.deleteTable(getContext());
                adapter.setList(null);
                dialog.doDismiss();
            });
            cancel.setOnClickListener(view -> dialog.doDismiss());
        }).setCancelable(false));

        // If requestPermission returns false, the ACTION_DOWN is not consumed, so the rest of that
        // gesture never reaches touchLogic.
        china.setOnTouchListener((view, motionEvent) -> {
            if (requestPermission()) {
                return touchLogic(motionEvent, true);
            } else
                return false;
        });
        english.setOnTouchListener((view, motionEvent) -> {
            if (requestPermission()) {
                return touchLogic(motionEvent, false);
            } else
                return false;
        });

    }

    private void doVoice(String voiceurl) {
        if (!voiceurl.isEmpty()) {
            VoiceManager.getInstance().start(voiceurl);
        } else {
            showToast("无音频资源");
        }
    }

    private AudioListenerDialog listenerDialog;
    private MyRecognizer recognizer;
    private boolean pageIsShow = false;
    private boolean isZh = true;// true while the Chinese button is pressed

    /**
     * Limit timer that starts on each press and is cancelled on release.
     */
    private CountDownTimer recordTimer;
    /**
     * Last known permission result, which requestPermission returns.
     */
    private boolean isVoice;
    private HomeActivity activity;
    private RequestMap requestMap;

    /**
     * Handles one press-and-hold on a speak button; zh sets the language for the dialog, the
     * recognizer and the later translation. Returning true consumes every event, so MOVE and UP
     * events keep arriving.
     */
    private boolean touchLogic(MotionEvent event, boolean zh) {
        isZh = zh;
        if (listenerDialog == null)
            listenerDialog = new AudioListenerDialog(getContext());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, the 59-second limit timer starts, the listening dialog opens and
                // HomeActivity starts recognition in the chosen language.
                recordTimer = startRecordTimer();
                pageIsShow = true;
                Log.e("longClick", "setListener: down");
                listenerDialog.setZhORen(zh);
                listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.LISTENER);
                listenerDialog.show();
                activity.start(zh);
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP. A release at or above the button's top edge (y <= 0, for
            // example y = -40) cancels recognition, while a release lower down, for example y =
            // 12, stops it.
            case MotionEvent.ACTION_UP:
                if (recordTimer != null)
                    recordTimer.cancel();
                if (!isTouchPointTopView(zh ? china : english, event.getX(), event.getY())) {
                    Log.e("longClick", "setListener: up");
                    recognizer.stop();
                } else {
                    recognizer.cancel();
                }
                listenerDialog.dismiss();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging to or past the top edge shows the cancel status, and moving back down
                // restores listening, so the position at release decides the outcome.
                if (isTouchPointTopView(zh ? china : english, event.getX(), event.getY())) {
                    listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.OUT_TOUCH_CANCEL);
                } else {
                    listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.LISTENER);
                }
                break;
            default:
                Log.e(TAG, "-OnTouchListener-default");
                break;
        }
        return true;
    }


    @Override
    protected void finishModule() {

    }

    @Override
    protected void initToolbar() {
        paddingTop(this, mToolbar);
        mTitle.setText("语音翻译");
        rightImg.setImageResource(R.mipmap.ic_delete);
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the fragment stops, the shared audio player is stopped and released, and then
        // to_null is called on it.
        VoiceManager.getInstance().stop();
        VoiceManager.getInstance().release();
        VoiceManager.getInstance().to_null();
    }

    @Override
    public void onPause() {
        // pageIsShow is cleared first, so recognizer callbacks that arrive while the fragment is
        // paused leave the dialog alone. Playback is only paused here, unlike onStop.
        pageIsShow = false;
        super.onPause();
        if (VoiceManager.getInstance().isPlay()) {
            VoiceManager.getInstance().pause();
        }
    }

    // The touch counts as moved away once it reaches or passes the view's top edge
    private boolean isTouchPointTopView(View view, float x, float y) {
        return !(y > 0.0F);
    }

    private CountDownTimer startRecordTimer() {
        // With 59000 ms and 1000 ms ticks, onFinish fires 59 s after the press unless a release
        // cancels the timer first. It then shows a notice in the pressed button's language and
        // stops the recognizer.
        CountDownTimer timer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isZh)
                    showToast("语音输入目前最长支持1分钟内容");
                else
                    showToast("Voice input currently supports up to 1 minute of content");
                recognizer.stop();
            }
        };
        timer.start();
        return timer;
    }

    protected boolean requestPermission() {
        // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must both be granted. If they are, isVoice
        // becomes true at once. Otherwise a request is launched whose callbacks set isVoice when
        // answered, and this call returns the value isVoice already held.
        if (XXPermissions.isGranted(getContext(), new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            isVoice = true;
        } else {
            XXPermissions.with(getActivity())
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant, where all is false, still counts as no access.
                            if (all) {
                                isVoice = true;
                            } else {
                                isVoice = false;
                                showToast("请授予应用权限以使用此功能！");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            isVoice = false;
                            // When the denial is permanent, the app's permission settings page is
                            // opened; both paths show the same notice.
                            if (never) {
                                XXPermissions.startPermissionActivity(getContext());
                                showToast("请授予应用权限以使用此功能！");
                            } else {
                                showToast("请授予应用权限以使用此功能！");
                            }
                        }
                    });
        }
        return isVoice;
    }
}
