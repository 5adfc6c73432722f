// Stand-in for Shanyan one-key login's OpenLoginAuthListener (com.chuanglan.shanyan_sdk.listener, not served by any registry).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
