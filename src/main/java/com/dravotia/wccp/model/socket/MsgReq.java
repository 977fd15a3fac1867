/*
 * Serializable request sent to the push socket: a type code and text content. PushBuilder uses
 * type 1 to ask for a connection and type 0 for a heartbeat.
 */
package com.dravotia.wccp.model.socket;

import java.io.Serializable;

public class MsgReq implements Serializable
{

    private static final long serialVersionUID = 1L;
    private int MsgType;
    private String msgContent;

    public int getMsgType()
    {
        return MsgType;
    }

    public void setMsgType(int msgType)
    {
        MsgType = msgType;
    }

    public String getMsgContent()
    {
        return msgContent;
    }

    public void setMsgContent(String msgContent)
    {
        this.msgContent = msgContent;
    }
}
