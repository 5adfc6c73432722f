package com.brataren.fanyiruanjian.utils.uuid;

import android.content.Context;

/**
 * 设备标识：不接入 MSA SDK，使用本地保存的 id
 */
public class DemoHelper {

    public static void getDeviceIds(Context context, OaidInterfaces callback) {
        callback.OnIdsAvalid(UUidUtils.getOaid(context));
    }

    public interface OaidInterfaces {
        void OnIdsAvalid(String oaid);
    }
}
