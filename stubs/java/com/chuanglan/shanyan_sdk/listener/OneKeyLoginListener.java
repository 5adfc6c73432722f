// Stand-in for Shanyan one-key login's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener, not served by any registry).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
