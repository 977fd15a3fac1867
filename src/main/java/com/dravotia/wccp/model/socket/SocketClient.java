/*
 * Opens a mutually authenticated TLS socket from BKS key and trust stores, sends an auth frame,
 * then starts a reader thread that parses 40-byte heads and passes events to one SocketObserver.
 * Call setIp and setInputStream before connect, since connect reads host, port, both streams and
 * the password. Call setObserver first as well, or the connect-success event is lost. isConnected
 * is shared by the caller thread, the send paths and the reader thread; any of them can clear it,
 * which stops the reader loop. Subclasses turn a MsgReq into frames through the protected
 * send(int, String).
 */
package com.dravotia.wccp.model.socket;

import com.alibaba.fastjson.JSON;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.utils.ByteNetUtils;
import com.dravotia.wccp.utils.Log;
import com.dravotia.wccp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public abstract class SocketClient {
    /**
     * Message types passed to the observer: heartbeat for a type-0 head, connect success once
     * connect finishes, receive-data for a type-1 body.
     */
    public static final int SOCKET_HEARTBEAT = 1000;
    public static final int SOCKET_CONNECT_SUCCESS = 1001;
    public static final int SOCKET_RECEIVE_DATA = 1002;
    protected boolean isConnected;
    private SocketObserver observer;
    private String host;
    private int port;
    private ReadThread mReadThread;
    private SSLSocket sslSocket;
    protected final SimpleDateFormat fu = new SimpleDateFormat("MMddHHmmss");
    private InputStream keyStream;
    private InputStream trustStream;
    private String pwd;
    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    protected String TAG = getClass().getSimpleName();

    protected SocketClient() {
    }

    public void setIp(String ip, int port) {
        this.host = ip;
        this.port = port;
    }

    public void setInputStream(InputStream keyStream, InputStream trustStream, String pwd) {
        this.keyStream = keyStream;
        this.trustStream = trustStream;
        this.pwd = pwd;
    }

    public void setObserver(SocketObserver ob) {
        this.observer = ob;
    }


    public boolean isConnected() {
        Log.i(TAG, "isConnected()" + isConnected);
        return isConnected;
    }

    /**
     * Both stores are loaded from the same password, which also unlocks the private key. Any
     * failure is caught, and the method then returns the current flag.
     */
    protected boolean connect() {
        try {
            SSLContext ctx = SSLContext.getInstance("SSL");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            KeyStore ks = KeyStore.getInstance("BKS");
            KeyStore tks = KeyStore.getInstance("BKS");
            ks.load(keyStream, pwd.toCharArray());
            tks.load(trustStream, pwd.toCharArray());
            kmf.init(ks, pwd.toCharArray());
            tmf.init(tks);
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            sslSocket = (SSLSocket) ctx.getSocketFactory().createSocket(host, port);
            // The auth frame is written before the reader starts, so the server sees it first on
            // the new link.
            sendConnectReq();
            isConnected = true;
            mReadThread = new ReadThread();
            mReadThread.start();
            // Runs on the caller's thread, unlike data and heartbeat events, which come from the
            // reader thread.
            retnData(SOCKET_CONNECT_SUCCESS, null);
            Log.e(TAG, "socket connet success");
            Log.e(TAG, " socket连接成功" + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "socket connet fail" + e.getMessage());
        }
        return isConnected;
    }

    /**
     * Sent as op 1 with the app id serialised to JSON; send adds the cached token.
     */
    protected void sendConnectReq() {
        SocketAuthReq authreq = new SocketAuthReq(Contants.CacheData.appId);
        String data = JSON.toJSONString(authreq);
        send(1, data);
    }

    /**
     * Closing the socket also makes a read blocked in ReadThread throw, so the reader ends with
     * the flag cleared.
     */
    public void close() {
        try {
            if (sslSocket != null) {
                if (!sslSocket.isClosed()) {
                    sslSocket.close();
                }
                sslSocket = null;
                isConnected = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isConnected = false;
        }

    }

    /**
     * Frames the data with the token cached in Contants.CacheData. An IOException while building
     * the frame clears isConnected.
     */
    protected void send(int op, String data) {
        try {
            send(op, data, Contants.CacheData.token);
        } catch (IOException e) {
            e.printStackTrace();
            isConnected = false;
            Log.e(TAG, "socket sendData fail1");
        }
    }

    /**
     * Writes a head of short 16656, short 1, the UTF-8 body length twice and the token bytes. With
     * a 32-byte token that is 2+2+2+2+32 = 40 bytes, the head size ReadThread expects. Example:
     * body "abc" gives a 43-byte frame.
     */
    private void send(int op, String data, String token) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeShort(16656);
        dos.writeShort(1);
        byte[] byteRaw = null;
        short dataLen = 0;
        if (Utils.isNullOrEmpty(data)) {
            dos.writeShort(0);
        } else {
            byteRaw = data.getBytes("utf-8");
            // The length is cast to short, so a body over 32767 bytes is written with a wrapped
            // value.
            dataLen = (short) byteRaw.length;
            dos.writeShort(dataLen);
        }
        dos.writeShort(dataLen);
        byte[] sessionByteArr = null;
        if (Utils.isNullOrEmpty(token)) {
            // no token: pad the token field with 32 spaces
            StringBuilder sbd = new StringBuilder(32);
            for (int i = 0; i < 32; ++i) {
                sbd.append(" ");
            }
            sessionByteArr = sbd.toString().getBytes("UTF-8");
        } else {
            sessionByteArr = token.getBytes("UTF-8");
        }
        dos.write(sessionByteArr);
        if (byteRaw != null) {
            dos.write(byteRaw);
        }
        send(bos.toByteArray());
    }

    /**
     * Skips the write silently when the array is empty, the socket is null or closed, or its
     * output is shut down.
     */
    private void send(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                if (sslSocket != null) {
                    if (!sslSocket.isClosed() && !sslSocket.isOutputShutdown()) {
                        OutputStream os = sslSocket.getOutputStream();
                        Log.e(TAG, "socket sendData waiting....");
                        DataOutputStream dos = new DataOutputStream(os);
                        dos.write(data);
                        dos.flush();
                        Log.e(TAG, "socket sendData success");
                    }
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                isConnected = false;
                Log.e(TAG, "socket sendData fail2");
            }
        }
    }

    /**
     * Wraps the code and body in a MsgReceive; with no observer set, the event is dropped.
     */
    protected void retnData(int code, String obj) {
        if (observer != null) {
            MsgReceive msg = new MsgReceive();
            msg.setMsgType(code);
            msg.setMsgBody(obj);
            observer.onReceived(msg);
        }
    }

    public abstract void send(MsgReq msgReq);

    /**
     * Each pass sleeps 50 ms, then reads one 40-byte head. Type 1 carries a body; type 0 is a
     * heartbeat; other types are ignored without reading any body. Any exception, or the end of
     * the stream, clears isConnected and ends the loop.
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            // Thread.run with no Runnable does nothing, so this call has no effect.
            super.run();
            while (isConnected) {
                if (sslSocket != null) {
                    try {
                        try {
                            // An interrupt is only logged, so the loop keeps reading.
                            TimeUnit.MILLISECONDS.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        InputStream is = sslSocket.getInputStream();
                        DataInputStream dis = new DataInputStream(is);
                        byte[] headByteArr = new byte[40];
                        // Reused as the count of bytes still missing from the head.
                        int bodyLen = headByteArr.length;
                        int readCount;
                        int offset = 0;
                        // Reads until 40 bytes arrive or the stream ends. At end of stream bodyLen
                        // stays positive, so the head is not parsed and the link counts as closed.
                        while (bodyLen > 0 && (readCount = dis.read(headByteArr, offset, Math.min(bodyLen, 40))) > -1) {
                            offset += readCount;
                            bodyLen -= readCount;
                        }
                        if (bodyLen <= 0) {
                            // The type at offset 2 and the length at offset 4 follow the layout
                            // that send writes.
                            short msgType = ByteNetUtils.byteArrToShort(headByteArr, 2);
                            if (msgType == 1) {
                                short msgLen = ByteNetUtils.byteArrToShort(headByteArr, 4);
                                // A zero length yields an empty body string. A negative length
                                // throws, which the outer catch turns into a disconnect.
                                byte[] bodyByteArr = new byte[msgLen];
                                bodyLen = bodyByteArr.length;
                                offset = 0;
                                while (bodyLen > 0 && (readCount = dis.read(bodyByteArr, offset, Math.min(bodyLen, 40))) > -1) {
                                    offset += readCount;
                                    bodyLen -= readCount;
                                }
                                String msgBody = new String(bodyByteArr, "utf-8");
                                retnData(SOCKET_RECEIVE_DATA, msgBody);
                                Log.i(TAG, TAG + ", msgType:" + msgType + " msgLen:" + msgLen + " msgBody：" + msgBody);
                            } else if (msgType == 0) {
                                retnData(SOCKET_HEARTBEAT, null);
                            }
                            Log.i(TAG, TAG + ", " + "socket receive success");
                        } else {
                            isConnected = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isConnected = false;
                        Log.e(TAG, TAG + ", " + "socket receive fail");
                    }
                }
            }
        }
    }
}
