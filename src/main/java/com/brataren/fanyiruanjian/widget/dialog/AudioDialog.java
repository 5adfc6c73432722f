/*
 * Bottom-anchored dialog for hold-to-talk recording. The constructor builds a non-cancelable,
 * full-width dialog, binds its views and then wires the listeners, in that order because
 * setListener reads the bound views. Pressing the start button calls onStartAudio and swaps the
 * idle hint for the active hint and wave view. Releasing inside the button calls onEndAudio, while
 * dragging out or a cancelled gesture calls onCancelAudio through cancelRecording. The caller
 * feeds wave bytes through setWaveData and must register a listener with setShowListener before
 * the button is touched, because each touch branch invokes it without a null check.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.widget.AudioView;

public class AudioDialog {

    private ImageView mKeyBroad;
    private ImageView mClose;
    private Button mStartBtn;
    private AudioView mAudio;
    private TextView hint;
    private TextView hint2;

    private final Dialog mDialog;
    private View mLayout;
    private Context mContext;
    private AudioDialogShowListener showListener;
    /**
     * Set on press and cleared by cancelRecording; it guards the move, up and cancel branches so
     * that a gesture already cancelled sends no further callback.
     */
    private boolean isRecording;//按下后未取消、未松开


    /**
     * Callbacks for the outcomes of one press: start on touch down, cancel when the finger leaves
     * the button or the gesture is cancelled, and end on release inside the button.
     */
    public interface AudioDialogShowListener {
        void onStartAudio();

        void onCancelAudio();

        void onEndAudio();

    }

    private void setListener() {
        mClose.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        mKeyBroad.setOnClickListener(v -> {
            //跳转到键盘输入翻译页
            TranslationActivity.launch(mContext, "");

        });
        mStartBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("longClick", "setListener: down");
                    showListener.onStartAudio();
                    isRecording = true;
                    hint2.setVisibility(View.INVISIBLE);
                    hint.setVisibility(View.VISIBLE);
                    mAudio.setVisibility(View.VISIBLE);
                    mStartBtn.setText("松开翻译");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Coordinates are local to the button, so with a 300x120 button a move to
                    // (320, 60) lies outside and ends the recording; returning false leaves that
                    // move event unconsumed.
                    if (isRecording && isTouchPointOutView(mStartBtn, event.getX(), event.getY())) {
                        cancelRecording();
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a release inside the button counts as finishing; it reports onEndAudio
                    // and restores the idle hint, wave visibility and label.
                    if (isRecording && !isTouchPointOutView(mStartBtn, event.getX(), event.getY())) {
                        Log.e("longClick", "setListener: up");
                        showListener.onEndAudio();
                        hint2.setVisibility(View.VISIBLE);
                        hint.setVisibility(View.INVISIBLE);
                        mAudio.setVisibility(View.INVISIBLE);
                        mStartBtn.setText("长按识别");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (isRecording) {
                        cancelRecording();
                    }
                    break;
                default:
                    Log.e("longClick", "audio-OnTouchListener-default");
            }

            return true;
        });
    }

    //取消录音，按钮回到按住说话前的样子
    private void cancelRecording() {
        // Cleared before the listener is notified, so the up and cancel branches ignore the rest
        // of this gesture.
        isRecording = false;
        showListener.onCancelAudio();
        hint2.setVisibility(View.VISIBLE);
        hint.setVisibility(View.INVISIBLE);
        mAudio.setVisibility(View.INVISIBLE);
        mStartBtn.setText("长按识别");
    }

    /**
     * Tests against the box from (0,0) to the measured width and height, which matches
     * event.getX/getY being relative to the view; edge points count as inside, so x equal to the
     * width is still in.
     */
    private boolean isTouchPointOutView(View view, float x, float y) {
        int left = 0;
        int top = 0;
        int right = view.getMeasuredWidth();
        int bottom = view.getMeasuredHeight();
        return !(x >= left && y >= top && x <= right && y <= bottom);
    }


    public AudioDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.style_bottom);

        initDialog(context);
        initView();
        setListener();
    }

    private void initDialog(Context context) {
        mLayout = View.inflate(context, R.layout.layout_dialog_audio, null);
        mDialog.setContentView(mLayout);
        // Neither the back key nor an outside tap closes it, so the close icon or dismiss() is
        // needed to close it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        mKeyBroad = mLayout.findViewById(R.id.iv_key_broad);
        mClose = mLayout.findViewById(R.id.iv_close);
        mAudio = mLayout.findViewById(R.id.audio_view);
        mStartBtn = mLayout.findViewById(R.id.btn_start_audio);
        hint = mLayout.findViewById(R.id.tv_hint);
        hint2 = mLayout.findViewById(R.id.tv_hint2);

        mAudio.setStyle(AudioView.ShowStyle.STYLE_WAVE, AudioView.ShowStyle.STYLE_WAVE);

    }

    /**
     * INVISIBLE keeps the icon's space in the layout, so hiding it does not shift the neighbouring
     * views.
     */
    public void setKeyBroadShow(boolean isShow) {
        mKeyBroad.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Forwards recorder bytes to the wave view, which is made visible only while a press is
     * active.
     */
    public void setWaveData(byte[] data){
        if(mAudio!=null){
            mAudio.setWaveData(data);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setShowListener(AudioDialogShowListener l) {
        showListener = l;
    }
}
