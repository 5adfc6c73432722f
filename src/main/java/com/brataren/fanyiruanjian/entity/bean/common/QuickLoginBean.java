package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 一键登录结果
 */
public class QuickLoginBean {
    private ResultBean result;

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
