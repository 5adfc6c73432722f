package com.brataren.fanyiruanjian.pay.entity;

import java.util.List;

/**
 * 支付渠道
 */
public class PayCannelBean {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String type;//ALIPAY / WECHAT

        public String getType() {
            return type;
        }
    }
}
