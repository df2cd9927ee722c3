package com.jaldador.netword.eventbus;

/**
 * Posted after the cached VIP level (UserInfoUtil.getUserVipLevelBean()) was updated.
 */
public class VipWeightBus {
}
