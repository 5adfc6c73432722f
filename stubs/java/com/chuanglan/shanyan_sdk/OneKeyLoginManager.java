// Stand-in for Shanyan one-key login's OneKeyLoginManager (com.chuanglan.shanyan_sdk, not served
// by any registry): a device without carrier one-key login. Phone info and the authorization page
// are answered with failure codes on the main thread, so the app falls back to its own login.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** 预取号失败 / 拉起授权页失败 */
    private static final int CODE_UNAVAILABLE = 1023;
    private static final String MSG_UNAVAILABLE = "{\"innerCode\":1023,\"innerDesc\":\"本机不支持运营商一键登录\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** 授权页的样式，授权页关闭时丢弃 */
    private ShanYanUIConfig mUiConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        mMainHandler.post(() -> listener.getPhoneInfoStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        mUiConfig = config;
    }

    /** 没有可用的一键登录，授权页打不开，登录结果不会回调 */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        mMainHandler.post(() -> openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
    }

    public void finishAuthActivity() {
        mUiConfig = null;
    }

    /** 尚未送达的回调不再送达 */
    public void removeAllListener() {
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
