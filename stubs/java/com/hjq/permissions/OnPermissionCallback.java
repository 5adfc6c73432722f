// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** 有权限被授予；all 表示请求的权限全部已授予 */
    void onGranted(List<String> permissions, boolean all);

    /** 有权限被拒绝；never 表示用户选择了不再询问 */
    void onDenied(List<String> permissions, boolean never);
}
