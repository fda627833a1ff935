package com.misavio.sharecar.main;

import java.io.Serializable;

/**
 * Declaration order is ordinal order; UNINITIALIZED is what presenters report while no service is
 * bound.
 */
public enum CarStatus implements Serializable {
    //未初始化
    UNINITIALIZED,
    //无订单
    NONE,
    //预约中
    RESERVED,
    //使用中（或未结单）
    USING,
    //未支付
    NO_PAY
}
