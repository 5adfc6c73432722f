package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 发送验证码结果
 */
public class CodeBean {
    private boolean success;
    private String errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
