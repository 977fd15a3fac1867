/*
 * Runs the push-message socket on two HandlerThreads. Sends pass through SendHandler to the
 * client, while received messages and packets pass through ReceiveHandler, so observer callbacks
 * run on ReceiveThread. init must run first: it takes the shared PushSocketClient and starts both
 * threads, then setClientParam sets the streams and address, and sendConnectReq asks the client to
 * connect. A connect-success message starts a timer that checks the link; a closed link or a long
 * heartbeat silence closes the socket and sends observers a SOCKET_RECONNECT packet. Data bodies
 * are sorted by keyword into PushLoginPackets with a rid, and others go to the subclass's
 * dealOtherData.
 */
package com.dravotia.wccp.model.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.packet.push.PushLoginPacket;
import com.dravotia.wccp.model.packet.push.PushPacket;
import com.dravotia.wccp.utils.Log;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public abstract class PushBuilder
{
    private static final String TAG = "PushBuilder";
    /**
     * NEW and COMMON share the base 11000, and the rids below, 11001 to 11005, sit just above it.
     */
    public static final int OLD_CODE_REGION = 0;
    public static final int NEW_CODE_REGION = 11000;
    public static final int COMMON_CODE_REGION = 11000;
    public static final int YDZT_CODE_REGION = 12000;
    public static final int SOCKET_CONNECT_ERROR = 11001;//消息总线连接异常
    public static final int MSG_PUBLISH_MSG = 11002;//消息总线消息推送
    public static final int SOCKET_RECONNECT = 11003;//消息总线重连
    public static final int AUTH_KEY_MSG = 11004; //消息总线认证密钥
    public static final int SOCKET_CONN_SUCCESS = 11005; //消息总线连接认证成功
    /**
     * Null until init runs.
     */
    public SocketClient client;
    private ReceiveHandler receiveHandler;
    private SendHandler sendHandler;
    private HandlerThread sendThread;
    private HandlerThread receiveThread;
    private Timer heartbeatTimer;
    /**
     * 30000 ms; heartPeriodTime is then 120000 ms (2 minutes) and noRecvHeartTime 600000 ms (10
     * minutes).
     */
    private long INTERVAL = 30 * 1000;// 发送心跳间隔
    private long heartPeriodTime = 4 * INTERVAL;// 心跳检测时间间隔
    private long noRecvHeartTime = 20 * INTERVAL;// 超过这个时间未收到心跳则重连
    /**
     * 0 means no heartbeat has arrived since the last connect success, and HeartbeatTask then
     * skips the silence check.
     */
    private long recvHeartTime = 0;
    /**
     * 观察者
     */
    private Vector<PushObserver> observers = new Vector<PushObserver>();

    /**
     * Passed with both streams to client.setInputStream.
     */
    private String mPwd = "<keystore-password>";

    public void init()
    {
        client = PushSocketClient.getInstance();
        // AckObserver moves every message the client reports onto ReceiveThread.
        client.setObserver(new AckObserver());

        sendThread = new HandlerThread("SendThread");
        // Each HandlerThread must be started before getLooper, which waits until the looper exists
        // and returns null for a thread that was never started.
        sendThread.start();
        sendHandler = new SendHandler(sendThread.getLooper());

        receiveThread = new HandlerThread("ReceiveThread");
        receiveThread.start();
        receiveHandler = new ReceiveHandler(receiveThread.getLooper());

    }

    public void setClientParam(InputStream in,InputStream tin)
    {
    	client.setInputStream(in,tin, mPwd);
    	// The address is read from Uri's static fields at the moment of this call.
    	client.setIp(Uri.mCtcIp, Uri.mSocketPort);
    }

    protected void reConnect()
    {

        // Acts only on a disconnected client. It closes what is left and posts a SOCKET_RECONNECT
        // packet with what=2, so ReceiveHandler passes it straight to the observers.
        if (!client.isConnected())
        {
            client.close();
            PushPacket pushPacket = new PushPacket();
            pushPacket.setRid(SOCKET_RECONNECT);
            Message msg = receiveHandler.obtainMessage();
            msg.what = 2;
            msg.obj = pushPacket;
            receiveHandler.sendMessage(msg);
        }
    }

    public void closeSocket()
    {
        // The timer is stopped first so HeartbeatTask cannot post a reconnect notice for a socket
        // closed on purpose.
        if (heartbeatTimer != null)
        {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        client.close();
    }

    public void sendConnectReq()
    {
        MsgReq req = new MsgReq();
        // Type 1 makes PushSocketClient connect if not already connected; the call itself runs on
        // SendThread.
        req.setMsgType(1);
        send(req);
    }

    /**
     * delayTime is in milliseconds, as sendMessageDelayed takes it, and each call posts exactly
     * one heartbeat.
     */
    public void sendHeartbeat(long delayTime)
    {
        MsgReq req = new MsgReq();
        req.setMsgType(0);
        Message msg = sendHandler.obtainMessage();
        msg.obj = req;
        sendHandler.sendMessageDelayed(msg, delayTime);
        logInfo("发送socket心跳间隔" + delayTime + "秒");
    }

    private class AckObserver implements SocketObserver
    {

        @Override
        public void onReceived(MsgReceive msgReceive)
        {
            // Called on whatever thread the client uses, then reposted as what=1 to ReceiveThread.
            receiveData(msgReceive);
        }
    }

    private class HeartbeatTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Runs on the Timer thread and reads recvHeartTime, which dealReceiveData writes on
            // ReceiveThread.
            if (!client.isConnected())
            {
                logInfo("HeartbeatTask重连1");
                reConnect();
            }
            else
            {
                if (recvHeartTime != 0)
                {
                    long now = System.currentTimeMillis();
                    // With the last heartbeat at t=0 and checks every 120 s, the check at 600 s
                    // does not exceed 600000 ms, but the one at 720 s does, so silence is acted on
                    // 10 to 12 minutes after the last heartbeat.
                    if (now - recvHeartTime > noRecvHeartTime)
                    {
                        logInfo("HeartbeatTask重连2");
                        // The silent link is dropped first, since reConnect acts only on a
                        // closed one.
                        client.close();
                        reConnect();
                    }

                }
            }
        }
    }

    private void dealReceiveData(MsgReceive msgReceiver)
    {
        int msgType = msgReceiver.getMsgType();
        if (SocketClient.SOCKET_HEARTBEAT == msgType)
        {
            logInfo("收到socket心跳");
            // Each heartbeat restarts the silence window measured by HeartbeatTask.
            recvHeartTime = System.currentTimeMillis();
        }
        else if (SocketClient.SOCKET_CONNECT_SUCCESS == msgType)
        {// 启动心跳检测定时器
            // Cancelling any old timer keeps one HeartbeatTask per connection, and recvHeartTime=0
            // holds the silence check back until the first heartbeat; delay 0 runs the first check
            // at once.
            if (heartbeatTimer != null)
            {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
            heartbeatTimer = new Timer("heartbeatTimer");
            recvHeartTime = 0;
            heartbeatTimer.schedule(new HeartbeatTask(), 0, heartPeriodTime);
        }
        else if (SocketClient.SOCKET_RECEIVE_DATA == msgType)
        {
            String msgBody = msgReceiver.getMsgBody();
            analyData(msgBody);
        }
    }

    private void analyData(String msgBody)
    {
        if (msgBody != null)
        {
            try
            {
                PushPacket pushPacket;
                // Keywords are matched as substrings anywhere in the raw body, first match wins: a
                // body holding both "SOCKET_ERROR" and "MSG_PUBLISH" becomes SOCKET_CONNECT_ERROR.
                if (msgBody.contains("SOCKET_ERROR"))
                {
                    pushPacket = JSONObject.parseObject(msgBody, PushLoginPacket.class);
                    pushPacket.setRid(SOCKET_CONNECT_ERROR);
                    retnObserver(pushPacket);
                }
                else if (msgBody.contains("MSG_PUBLISH"))
                {
                    pushPacket = JSONObject.parseObject(msgBody,PushLoginPacket.class);
                    pushPacket.setRid(MSG_PUBLISH_MSG);
                    retnObserver(pushPacket);
                }
                else if(msgBody.contains("AUTH_KEY_MSG"))
                {
                    pushPacket = JSONObject.parseObject(msgBody,PushLoginPacket.class);
                    pushPacket.setRid(AUTH_KEY_MSG);
                    retnObserver(pushPacket);
                }
                 else if(msgBody.contains("CONN_SUCCESS"))
                {
                    pushPacket = JSONObject.parseObject(msgBody,PushLoginPacket.class);
                    pushPacket.setRid(SOCKET_CONN_SUCCESS);
                    retnObserver(pushPacket);
                }
                else{
                    // This call stays inside the try, so exceptions from the subclass are caught
                    // and logged too.
                    dealOtherData(msgBody);

                }
            }
            catch (Exception e)
            {
                // A body that fails to parse is logged and dropped; a null body is ignored before
                // this.
                e.printStackTrace();
                Log.e("PushBuilder", "PushBuilder" + e.getMessage());
            }
        }
    }

    /**
     * Called on ReceiveThread with each body that matches no keyword.
     */
    public abstract void dealOtherData(String msgBody);

    private void send(MsgReq msgReq)
    {
        // Posting keeps every client.send call on SendThread.
        Message msg = sendHandler.obtainMessage();
        msg.obj = msgReq;
        sendHandler.sendMessage(msg);
    }

    private void receiveData(MsgReceive msgReceiver)
    {
        Message msg = receiveHandler.obtainMessage();
        // ReceiveHandler reads what=1 as a raw socket message and what=2 as a ready packet.
        msg.what = 1;
        msg.obj = msgReceiver;
        receiveHandler.sendMessage(msg);
    }
    
    /**
     * Lets outside code hand a packet to the observers through ReceiveThread.
     */
    public void pushData(PushPacket pushPacket)
    {
        Message msg = receiveHandler.obtainMessage();
        msg.what = 2;
        msg.obj = pushPacket;
        receiveHandler.sendMessage(msg);
    }

    /**
     * Observers are notified in the order they were added. A copy is walked, so an observer added
     * or removed meanwhile on another thread does not break the loop.
     */
    public void retnObserver(PushPacket pushPacket)
    {
        for (PushObserver observer : new Vector<PushObserver>(observers))
        {
            observer.onReceivedPush(pushPacket);
        }
    }

    public void setPosObserver(PushObserver observer)
    {
        // Null is ignored; adding the same observer twice makes it notified twice, and remove
        // drops one occurrence.
        if (observer != null)
        {
            observers.add(observer);
        }
    }

    public void removePosObserver(PushObserver observer)
    {
        if (observer != null)
        {
            observers.remove(observer);
        }
    }

    private class ReceiveHandler extends Handler
    {

        public ReceiveHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Unknown what codes are ignored.
            switch (msg.what)
            {
                case 1:
                    MsgReceive msgReceiver = (MsgReceive) msg.obj;
                    dealReceiveData(msgReceiver);
                    break;
                case 2:
                    PushPacket pushPacket = (PushPacket) msg.obj;
                    retnObserver(pushPacket);
                    break;
                default:
                    break;
            }
        }

    }

    private class SendHandler extends Handler
    {
        public SendHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Every message posted here must carry a MsgReq; what is not checked.
            MsgReq request = (MsgReq) msg.obj;
            client.send(request);
        }

    }

    public void logVerbose(String message)
    {
        // Each log helper puts TAG before the message as well as using it as the log tag.
        Log.v(TAG, TAG + ", " + message);
    }

    public void logDebug(String message)
    {
        Log.d(TAG, TAG + ", " + message);
    }

    public void logInfo(String message)
    {
        Log.i(TAG, TAG + ", " + message);
    }

    public void logWarn(String message)
    {
        Log.w(TAG, TAG + ", " + message);
    }

    public void logError(String message)
    {
        Log.e(TAG, TAG + ", " + message);
    }
}
