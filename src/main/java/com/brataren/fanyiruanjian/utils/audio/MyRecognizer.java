package com.brataren.fanyiruanjian.utils.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.brataren.fanyiruanjian.utils.audio.listener.IRecogListener;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音识别：基于系统 SpeechRecognizer，把 RecognitionListener 的回调转成 IRecogListener 的回调。
 * 需在主线程调用。
 */
public class MyRecognizer {
    /** 英语的 pid，其余（默认 1537）为普通话 */
    private static final int PID_ENGLISH = 17372;

    private static MyRecognizer instance;

    private final Context mContext;
    private SpeechRecognizer mRecognizer;
    private IRecogListener mListener;
    private Map<String, Object> mParams;

    private MyRecognizer(Context context) {
        mContext = context;
    }

    public static synchronized MyRecognizer getInstance(Context context) {
        if (instance == null) {
            instance = new MyRecognizer(context.getApplicationContext());
        }
        return instance;
    }

    public void setEventListener(IRecogListener listener) {
        mListener = listener;
    }

    /**
     * 开始识别
     * @param params pid(1537 普通话 / 17372 英语)、vad("touch" 长按说话，由 stop() 结束)、
     *               accept-audio-volume、accept-audio-data、disable-punctuation
     */
    public void start(Map<String, Object> params) {
        mParams = params;
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(new Listener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language(params.get("pid")));
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        if ("touch".equals(params.get("vad"))) {
            // 长按说话：不因静音自动结束，松手时 stop()
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 60000L);
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 60000L);
        }
        mRecognizer.startListening(intent);
    }

    /** 停止录音，等待最终结果 */
    public void stop() {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    /** 取消本次识别，不再回调结果 */
    public void cancel() {
        if (mRecognizer != null) {
            mRecognizer.cancel();
        }
    }

    /** 释放识别引擎；之后 getInstance 会新建实例，本实例再 start 时重建引擎 */
    public void release() {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        synchronized (MyRecognizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static String language(Object pid) {
        return Integer.valueOf(PID_ENGLISH).equals(pid) ? "en-US" : "zh-CN";
    }

    private boolean param(String key) {
        return Boolean.TRUE.equals(mParams.get(key));
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle bundle) {
            mListener.onAsrReady();
        }

        @Override
        public void onBeginningOfSpeech() {
            mListener.onAsrBegin();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (param("accept-audio-volume")) {
                // 系统给出的电平约为 -2 ~ 10 dB，换算成 0 ~ 100
                int percent = Math.max(0, Math.min(100, Math.round((rmsdB + 2) * 100 / 12)));
                mListener.onAsrVolume(percent, percent);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            if (param("accept-audio-data")) {
                mListener.onAsrAudio(buffer, 0, buffer.length);
            }
        }

        @Override
        public void onEndOfSpeech() {
            mListener.onAsrEnd();
        }

        @Override
        public void onError(int error) {
            String desc = describe(error);
            mListener.onAsrFinishError(error, error, desc, new RecogResult(json("error", error, "desc", desc)));
            mListener.onAsrExit();
        }

        @Override
        public void onResults(Bundle bundle) {
            String[] results = results(bundle);
            RecogResult result = new RecogResult(toJson(results));
            mListener.onAsrFinalResult(results, result);
            mListener.onAsrFinish(result);
            mListener.onAsrExit();
        }

        @Override
        public void onPartialResults(Bundle bundle) {
            String[] results = results(bundle);
            mListener.onAsrPartialResult(results, new RecogResult(toJson(results)));
        }

        @Override
        public void onEvent(int eventType, Bundle bundle) {
            // 系统引擎的扩展事件，没有对应的回调
        }
    }

    private String[] results(Bundle bundle) {
        List<String> list = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (list == null) {
            list = new ArrayList<>();
        }
        String[] results = new String[list.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = param("disable-punctuation") ? list.get(i).replaceAll("[\\p{P}&&[^'\\-]]", "") : list.get(i);
        }
        return results;
    }

    /** {"best_result": 第一个结果, "results_recognition": [全部结果]} */
    private static String toJson(String[] results) {
        JSONArray array = new JSONArray();
        for (String s : results) {
            array.put(s);
        }
        return json("best_result", results.length > 0 ? results[0] : "", "results_recognition", array);
    }

    private static String json(String key1, Object value1, String key2, Object value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                return "录音出错";
            case SpeechRecognizer.ERROR_CLIENT:
                return "客户端出错";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "没有录音权限";
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "网络出错";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "没有识别结果";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "识别引擎忙";
            case SpeechRecognizer.ERROR_SERVER:
                return "服务端出错";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "没有检测到说话";
            default:
                return "识别出错 " + error;
        }
    }
}
