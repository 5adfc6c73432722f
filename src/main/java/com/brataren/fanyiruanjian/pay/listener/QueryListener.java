/*
 * Result of an order status query; on success it also hands back the listener itself.
 */
package com.brataren.fanyiruanjian.pay.listener;

public interface QueryListener {

    void onSuccess(String str, QueryListener listener);

    void onError(String msg);

}
