package com.jaldador.netword.eventbus;

/**
 * Posted when a WeChat payment has succeeded.
 */
public class WxPayBus {
}
