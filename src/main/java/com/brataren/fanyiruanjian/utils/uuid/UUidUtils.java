/*
 * Returns the id stored under UUID_STR. When none is stored, it returns a new value of bn_
 * followed by a random UUID, which is not saved here.
 */
package com.brataren.fanyiruanjian.utils.uuid;

import android.content.Context;
import android.text.TextUtils;

import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.UUID;

public class UUidUtils {

    public static String getOaid(Context context) {
        String oaid;
        oaid = SPUtil.getString(context, "UUID_STR", "");
        if (TextUtils.isEmpty(oaid)) {
            oaid = "bn_" + UUID.randomUUID().toString();
        }

        return oaid;
    }

}
