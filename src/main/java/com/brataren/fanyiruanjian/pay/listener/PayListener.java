/*
 * Result of placing an order: its result string or an error text.
 */
package com.brataren.fanyiruanjian.pay.listener;

public interface PayListener {

    void onSuccess(String url);

    void onError(String msg);
}
