package com.android.common_utils.socket.event;

/**
 * socket 已连接（含重连）。
 */
public class SocketConnectedEvent {
}
