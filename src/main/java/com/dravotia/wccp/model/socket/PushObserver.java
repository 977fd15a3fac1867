/*
 * Callback that PushBuilder calls on ReceiveThread for each delivered packet.
 */
package com.dravotia.wccp.model.socket;

import com.dravotia.wccp.model.packet.push.PushPacket;

public interface PushObserver
{
    void onReceivedPush(PushPacket pushPacket);
}
