// Stand-in for Shanyan one-key login's GetPhoneInfoListener (com.chuanglan.shanyan_sdk.listener, not served by any registry).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
