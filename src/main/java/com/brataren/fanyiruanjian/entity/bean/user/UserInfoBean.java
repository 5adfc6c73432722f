package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * 用户信息
 */
public class UserInfoBean {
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
        private Integer times;//翻译卡次数
        private boolean vipAccount;
        private String mobile;
        private String nickname;
        private String headImg;
        private String vipExpireTime;

        public Integer getTimes() {
            return times;
        }

        public boolean isVipAccount() {
            return vipAccount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }
    }
}
