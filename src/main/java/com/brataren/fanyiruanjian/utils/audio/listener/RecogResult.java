package com.brataren.fanyiruanjian.utils.audio.listener;

/**
 * 一次识别回调携带的原始 JSON，如
 * {"best_result":"你好","results_recognition":["你好","你号"]}
 * 出错时为 {"error":7,"desc":"..."}
 */
public class RecogResult {
    private final String origalJson;

    public RecogResult(String origalJson) {
        this.origalJson = origalJson;
    }

    public String getOrigalJson() {
        return origalJson;
    }

    @Override
    public String toString() {
        return origalJson;
    }
}
