package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 一键登录结果
 */
public class QuickLoginBean {
    private boolean success;
    private String errorMsg;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private String accountId;

        public String getToken() {
            return token;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
