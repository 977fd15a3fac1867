/*
 * Holds one lazily created SocketClient for push, built under lock after a second null check. send
 * treats type 1 as a connect request and opens the connection only when it is down. Other types
 * send their type and content only while connected. A null request, or another type while
 * disconnected, is dropped with no error.
 */
package com.dravotia.wccp.model.socket;

import com.dravotia.wccp.utils.Log;

public class PushSocketClient extends SocketClient
{
    private static Object lock = new Object();
    private static PushSocketClient instance;

    private PushSocketClient()
    {

    }

    public static SocketClient getInstance()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new PushSocketClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void send(MsgReq req)
    {
        if(req == null)
            return;
        if(1 == req.getMsgType())
        {
            if(!isConnected)
            {
                connect();
            }
        }
        else
        {
            if(isConnected)
            {
                Log.i(TAG, "--getMsgType()-->>" + req.getMsgType() + "--getMsgContent()-->>" + req.getMsgContent());
                send(req.getMsgType(), req.getMsgContent());
            }
        }
    }

}
