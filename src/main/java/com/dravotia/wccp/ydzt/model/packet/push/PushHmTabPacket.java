/*
 * Push packet carrying one tab number; both push builders' pushHmTabId fill it and set rid 12002
 * before sending.
 */
package com.dravotia.wccp.ydzt.model.packet.push;

import com.dravotia.wccp.model.packet.push.PushPacket;

/**
 * @Description 号码类别的标签
 * @FileName   com.dravotia.wccp.ydzt.model.packet.push.PushHmTabPacket.java
 */
public class PushHmTabPacket extends PushPacket {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 when setTabId is never called.
     */
    private int tabId;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
