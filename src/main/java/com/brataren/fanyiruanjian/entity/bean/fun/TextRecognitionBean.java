package com.brataren.fanyiruanjian.entity.bean.fun;

import java.util.List;

/**
 * 文字识别结果
 */
public class TextRecognitionBean {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;//一行文字

        public String getWords() {
            return words;
        }
    }
}
