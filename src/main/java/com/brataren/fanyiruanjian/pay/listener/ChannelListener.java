/*
 * Result of the payment-channel lookup: the channel type, channel count and products, or an error
 * text.
 */
package com.brataren.fanyiruanjian.pay.listener;

import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import java.util.List;

public interface ChannelListener {

    void onSuccess(String type, int channelNum, List<ProductBean.ResultDTO> list);
    void onError(String msg);
}
