package com.brataren.fanyiruanjian.entity.event;

/**
 * 查询订单的事件
 */

public class QueryOrderEvent {
}
