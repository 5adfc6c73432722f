package com.brataren.fanyiruanjian.pay.entity;

/**
 * 订单查询结果
 */
public class PayQueryBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String resultCode;//SUCCESS / FAIL / RETRY

        public String getResultCode() {
            return resultCode;
        }
    }
}
