package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 文档字数统计 / 文档翻译请求结果
 */
public class DocuCountBean {
    private String error_code;
    private DataBean data;

    public String getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int charCount;//字数
        private String fileId;
        private String requestId;

        public int getCharCount() {
            return charCount;
        }

        public String getFileId() {
            return fileId;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
