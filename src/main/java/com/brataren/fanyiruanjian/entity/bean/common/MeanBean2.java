package com.brataren.fanyiruanjian.entity.bean.common;

import android.text.TextUtils;

import java.util.List;

/**
 * 简明释义：word_name 为数组（MeanBean 解析失败时使用）
 */
public class MeanBean2 {
    private WordResultDTO word_result;

    public WordResultDTO getWord_result() {
        return word_result;
    }

    public static class WordResultDTO {
        private SimpleMeansDTO simple_means;

        public SimpleMeansDTO getSimple_means() {
            return simple_means;
        }

        public static class SimpleMeansDTO {
            private List<String> word_name;

            public String getWord_name() {
                return TextUtils.join("；", word_name);
            }
        }
    }
}
