/*
 * Shared contract for screens and fragments: toasts, loading dialog, status bar style, network
 * check and launching activities.
 */
package com.brataren.fanyiruanjian.core.base;

import android.os.Bundle;

public interface BaseApp {
    void showToast(String message);
    void showLoading(String title);
    void hideLoading();
    void statusBar(boolean isWhite);
    void loadFailureOrEmpty();
    boolean isNetWork();
    void launch(Class clazz);
    void launch(Class clazz, Bundle bundle);
}
