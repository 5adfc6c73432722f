// Stand-in for Shanyan one-key login's ShanYanCustomInterface (com.chuanglan.shanyan_sdk.listener,
// not served by any registry): click listener of a custom view on the authorization page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
