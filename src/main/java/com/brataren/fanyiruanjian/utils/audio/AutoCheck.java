package com.brataren.fanyiruanjian.utils.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.speech.SpeechRecognizer;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音识别自动排查：检查权限、识别服务和参数，结果以 what=100、obj=本对象 的消息发给 handler
 */
public class AutoCheck {
    private final Context mContext;
    private final Handler mHandler;
    private final boolean mEnableOffline;
    private final List<String> mErrors = new ArrayList<>();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        mContext = context;
        mHandler = handler;
        mEnableOffline = enableOffline;
    }

    public synchronized void checkAsr(Map<String, Object> params) {
        mErrors.clear();
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                mErrors.add("缺少权限 " + permission);
            }
        }
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            mErrors.add("系统没有可用的语音识别服务");
        }
        if (mEnableOffline && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || !SpeechRecognizer.isOnDeviceRecognitionAvailable(mContext))) {
            mErrors.add("系统不支持离线识别");
        }
        Object pid = params.get("pid");
        if (pid != null && !Integer.valueOf(1537).equals(pid) && !Integer.valueOf(17372).equals(pid)) {
            mErrors.add("pid " + pid + " 不支持，只支持 1537(普通话) 与 17372(英语)");
        }
        for (String key : new String[]{"accept-audio-volume", "accept-audio-data", "disable-punctuation"}) {
            if (params.containsKey(key) && !(params.get(key) instanceof Boolean)) {
                mErrors.add("参数 " + key + " 应为 boolean");
            }
        }
        mHandler.obtainMessage(100, this).sendToTarget();
    }

    public synchronized String obtainErrorMessage() {
        if (mErrors.isEmpty()) {
            return "语音识别检查：没有发现问题";
        }
        StringBuilder sb = new StringBuilder("语音识别检查发现问题：");
        for (String error : mErrors) {
            sb.append("\n").append(error);
        }
        return sb.toString();
    }
}
