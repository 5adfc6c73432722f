/*
 * Dialog that shows one of four panels for a voice input session: listening, release-to-cancel, no
 * voice detected, and input too long. The caller drives it through setmStatus, which makes a
 * single panel visible and fills its texts in Chinese or English according to zhORen. The
 * listening panel's wave view is fed through setWave. zhORen is read only when a panel is redrawn,
 * so a language change made with setZhORen appears at the next redraw.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.widget.AudioView;

public class AudioListenerDialog {

    private AudioView mAudio;
    private ConstraintLayout listener;
    private TextView mTitle;
    private TextView mHint;
    private ConstraintLayout cancel;
    private TextView cancelTitle;
    private ConstraintLayout longL;
    private TextView longTitle;
    private TextView longTitle2;
    private ConstraintLayout no;

    private TextView noTitle;
    private TextView noTitle2;
    private Dialog mDialog;
    private View mLayout;

    /**
     * true selects the Chinese texts, false the English ones; Chinese is the default.
     */
    private boolean zhORen = true;

    /**
     * Starts as LISTENER, but no panel method runs until setmStatus is called, so the layout's own
     * initial visibility applies until then.
     */
    private VoiceStatus mStatus = VoiceStatus.LISTENER;

    public VoiceStatus getmStatus() {
        return mStatus;
    }

    /**
     * Each value maps to one panel method chosen in setmStatus.
     */
    public enum VoiceStatus {
        LISTENER, OUT_TOUCH_CANCEL, VOICE_NO, VOICE_LONG
    }

    private void setListener() {

    }

    /**
     * Uses the default dialog style and leaves the window size to it; neither the back key nor an
     * outside tap closes it.
     */
    private void initDialog(Context context) {
        mLayout = View.inflate(context, R.layout.layout_dialog_voicel, null);
        mDialog.setContentView(mLayout);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

    }

    private void initView() {
        mAudio = mLayout.findViewById(R.id.av_view);
        mAudio.setStyle(AudioView.ShowStyle.STYLE_WAVE, AudioView.ShowStyle.STYLE_WAVE);

        listener = mLayout.findViewById(R.id.cl_listener);
        mTitle = mLayout.findViewById(R.id.tv_title);
        mHint = mLayout.findViewById(R.id.hint);

        cancel = mLayout.findViewById(R.id.cl_cancel);
        cancelTitle = mLayout.findViewById(R.id.tv_cancel_title);

        longL = mLayout.findViewById(R.id.cl_long);
        longTitle = mLayout.findViewById(R.id.tv_long_title);
        longTitle2 = mLayout.findViewById(R.id.tv_long_title2);

        no = mLayout.findViewById(R.id.cl_no);
        noTitle = mLayout.findViewById(R.id.tv_no_title);
        noTitle2 = mLayout.findViewById(R.id.tv_no_title2);

    }

    /**
     * initDialog must run before initView because the views are looked up in the layout it
     * inflates.
     */
    public AudioListenerDialog(Context context) {
        mDialog = new Dialog(context);

        initDialog(context);
        initView();
        setListener();
    }


    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * mDialog is always assigned in the constructor.
     */
    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void setmStatus(VoiceStatus st) {
        // LISTENER redraws on every call, refreshing its texts with the current language even when
        // the status is unchanged. The other states redraw only on a change, so repeated
        // VOICE_LONG calls do not redo that panel.
        boolean isSame = (mStatus == st) ? true : false;
        mStatus = st;
        switch (mStatus) {
            case LISTENER:
                listenerShow();
                break;
            case OUT_TOUCH_CANCEL:
                if (!isSame)
                    cancelShow();
                break;
            case VOICE_NO:
                if (!isSame)
                    noShow();
                break;
            case VOICE_LONG:
                if(!isSame)
                    longShow();
                break;
            default:
                Log.e("AudioListenerDialog", "setmStatus: default");

        }
    }

    public void setZhORen(boolean zhORen) {
        this.zhORen = zhORen;
    }


    public void setWave(byte[] da) {
        mAudio.setWaveData(da);
    }

    /**
     * Each panel method hides the other three containers, so whatever the previous state was, only
     * its own panel ends up visible.
     */
    private void listenerShow() {
        listener.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.INVISIBLE);
        longL.setVisibility(View.INVISIBLE);
        no.setVisibility(View.INVISIBLE);

        mTitle.setText(zhORen ? "请说中文" : "Please speak English");
        mHint.setText(zhORen ? "松开翻译 上滑取消" : "Release to translate,upgide to cancel");
    }

    private void cancelShow() {
        listener.setVisibility(View.INVISIBLE);
        cancel.setVisibility(View.VISIBLE);
        longL.setVisibility(View.INVISIBLE);
        no.setVisibility(View.INVISIBLE);

        cancelTitle.setText(zhORen ? "松开手指 取消翻译" : "Release to cancel");
    }

    private void longShow() {
        listener.setVisibility(View.INVISIBLE);
        cancel.setVisibility(View.INVISIBLE);
        longL.setVisibility(View.VISIBLE);
        no.setVisibility(View.INVISIBLE);

        longTitle.setText(zhORen ? "提示" : "Tips");
        longTitle2.setText(zhORen ? "语言输入目前最多支持一分钟内容" : "voice input currently supports up to one minute of content");
    }

    private void noShow() {
        listener.setVisibility(View.INVISIBLE);
        cancel.setVisibility(View.INVISIBLE);
        longL.setVisibility(View.INVISIBLE);
        no.setVisibility(View.VISIBLE);

        noTitle.setText(zhORen ? "未检测到声音" : "No voice detected");
        noTitle2.setText(zhORen ? "请说话大声或换个安静的环境试试" : "please speak louder or try it in a quiet place");
    }

}
