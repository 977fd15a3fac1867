/*
 * Callback through which SocketClient hands connect, heartbeat and received-data events onward.
 */
package com.dravotia.wccp.model.socket;

public interface SocketObserver {
    void onReceived(MsgReceive msgReceive);
}
