package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * result 为字符串的结果（新 accountId、头像地址、订单号等）
 */
public class NewAccountIdBean {
    private boolean success;
    private String errorCode;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }
}
