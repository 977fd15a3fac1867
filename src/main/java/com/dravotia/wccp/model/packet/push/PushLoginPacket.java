/*
 * PushPacket carrying notify text; PushBuilder parses each recognised socket message body into
 * this type.
 */
package com.dravotia.wccp.model.packet.push;

public class PushLoginPacket extends PushPacket
{

    private static final long serialVersionUID = 1L;
    private String notifyContent;

    public String getNotifyContent()
    {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent)
    {
        this.notifyContent = notifyContent;
    }

}
