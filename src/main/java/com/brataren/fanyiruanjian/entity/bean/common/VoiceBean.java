package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 语音识别结果
 */
public class VoiceBean {
    private String best_result;

    public String getBest_result() {
        return best_result;
    }
}
