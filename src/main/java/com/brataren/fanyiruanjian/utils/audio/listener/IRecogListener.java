package com.brataren.fanyiruanjian.utils.audio.listener;

/**
 * 语音识别事件回调，由 MyRecognizer 在主线程调用
 */
public interface IRecogListener {

    /** 引擎就绪，可以说话 */
    void onAsrReady();

    /** 检测到开始说话 */
    void onAsrBegin();

    /** 检测到说话结束 */
    void onAsrEnd();

    /** 临时识别结果 */
    void onAsrPartialResult(String[] results, RecogResult recogResult);

    /** 语义理解结果 */
    void onAsrOnlineNluResult(String nluResult);

    /** 最终识别结果 */
    void onAsrFinalResult(String[] results, RecogResult recogResult);

    /** 一次识别结束 */
    void onAsrFinish(RecogResult recogResult);

    /** 识别出错 */
    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult);

    /** 长语音识别结束 */
    void onAsrLongFinish();

    /** 音量：百分比及音量值 */
    void onAsrVolume(int volumePercent, int volume);

    /** 录音数据 */
    void onAsrAudio(byte[] data, int offset, int length);

    /** 引擎退出 */
    void onAsrExit();

    /** 离线资源已加载 */
    void onOfflineLoaded();

    /** 离线资源已释放 */
    void onOfflineUnLoaded();
}
