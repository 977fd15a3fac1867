package com.dravotia.wccp.model.socket;

import java.io.Serializable;

/**
 * Body of the first frame on a new push socket, written as JSON ({"appId":"..."}). The token
 * travels in the frame head.
 */
public class SocketAuthReq implements Serializable
{

    private static final long serialVersionUID = 1L;
    private String appId;

    public SocketAuthReq(String appId)
    {
        this.appId = appId;
    }

    public String getAppId()
    {
        return appId;
    }
}
