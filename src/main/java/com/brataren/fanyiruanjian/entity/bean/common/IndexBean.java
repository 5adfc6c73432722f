package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * 首页（我的）服务列表
 */
public class IndexBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PersonalServiceVosBean> personalServiceVos;

        public List<PersonalServiceVosBean> getPersonalServiceVos() {
            return personalServiceVos;
        }

        public static class PersonalServiceVosBean {
            private String title;
            private String jumpType;//WEB_OUTSITE / COMMON_PERSON / COMMON
            private String jumpUrl;
            private String loginFlag;//YES 需登录
            private String logo;

            public String getTitle() {
                return title;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getLoginFlag() {
                return loginFlag;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
