package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 版本信息
 */
public class UpdateBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private VersionInfoVoBean versionInfoVo;

        public VersionInfoVoBean getVersionInfoVo() {
            return versionInfoVo;
        }

        public static class VersionInfoVoBean {
            private String title;
            private String version;
            private boolean forceUp;//强制更新
            private String content;
            private String linkUrl;

            public String getTitle() {
                return title;
            }

            public String getVersion() {
                return version;
            }

            public boolean isForceUp() {
                return forceUp;
            }

            public String getContent() {
                return content;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
