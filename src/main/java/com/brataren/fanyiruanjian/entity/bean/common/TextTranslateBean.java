package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * 文本翻译结果
 */
public class TextTranslateBean {
    private String from;
    private String to;
    private List<TransResultDTO> trans_result;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<TransResultDTO> getTrans_result() {
        return trans_result;
    }

    public static class TransResultDTO {
        private String src;//原文
        private String dst;//译文
        private String src_tts;//原文发音地址
        private String dst_tts;//译文发音地址
        private String dict;//词典（json 字符串）

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }

        public String getSrc_tts() {
            return src_tts;
        }

        public String getDst_tts() {
            return dst_tts;
        }

        public String getDict() {
            return dict;
        }
    }
}
