package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 文档翻译结果
 */
public class DocuResultBean {
    private boolean success;
    private String errorCode;
    private ResultBean result;

    public boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String fileSrcUrl;//译文下载地址

        public String getFileSrcUrl() {
            return fileSrcUrl;
        }
    }
}
