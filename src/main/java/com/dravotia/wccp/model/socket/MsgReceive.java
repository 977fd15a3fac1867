package com.dravotia.wccp.model.socket;

import java.io.Serializable;

/**
 * Message from SocketClient to its observer. MsgType is one of SocketClient's SOCKET_* codes;
 * msgBody is the received frame's body, null for heartbeats and connect success.
 */
public class MsgReceive implements Serializable
{

    private static final long serialVersionUID = 1L;
    private int MsgType;
    private String msgBody;

    public int getMsgType()
    {
        return MsgType;
    }

    public void setMsgType(int msgType)
    {
        MsgType = msgType;
    }

    public String getMsgBody()
    {
        return msgBody;
    }

    public void setMsgBody(String msgBody)
    {
        this.msgBody = msgBody;
    }
}
