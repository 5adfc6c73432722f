package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 简明释义：word_name 为字符串
 */
public class MeanBean {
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
            private String word_name;

            public String getWord_name() {
                return word_name;
            }
        }
    }
}
