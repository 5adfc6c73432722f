package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * 修改信息 / 消耗次数结果
 */
public class EditInfoBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
