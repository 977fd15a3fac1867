/*
 * Base for request workers. Requests go as messages to a handler on one background thread shared
 * by every instance, and that handler calls the subclass's sendRequest. Results come back through
 * onReceive to a handler on the constructing thread, which passes each packet to the listener
 * registered under the packet's key.
 */
package com.dravotia.wccp.model.logic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.utils.Log;

import java.util.concurrent.ConcurrentHashMap;

public abstract class Operator {




    public interface DataListener {

        void onReceive(Packet packet);
    }

    public static String curPoliceNum;
    private static HandlerThread thread;
    protected Handler mDataHandler;
    protected ConcurrentHashMap<String, DataListener> mDataListeners;
    private Handler mHandler;
    protected String TAG;

    public Operator() {
        mDataListeners = new ConcurrentHashMap<>();
        // Handler() with no looper binds to the constructing thread's looper, so an Operator must
        // be built on a thread that has a Looper, such as the main thread; listener calls then run
        // on that thread.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                Packet packet = (Packet) msg.obj;
                onListener(packet);
            }
        };
        TAG = getClass().getSimpleName();
        initDataHandler();
    }

    /**
     * 初始化
     */
    private void initDataHandler() {
        // The thread is created once, and later operators reuse it until one is destroyed.
        if (thread == null) {
            thread = new HandlerThread("Operator DataThread ");
            thread.start();
        }
        // Each instance gets its own handler on the shared looper, so requests from all operators
        // run one at a time on that single thread.
        mDataHandler = new Handler(thread.getLooper()) {
            public void handleMessage(Message msg) {
                sendRequest(msg);
            }

        };
    }

    /**
     * 打印日志
     */
    public void logVerbose(String msg) {
        Log.v(TAG, TAG + ", " + msg);
    }

    public void logDebug(String msg) {
        Log.d(TAG, TAG + ", " + msg);
    }

    public void logInfo(String msg) {
        Log.i(TAG, TAG + ", " + msg);
    }

    public void logWarn(String msg) {
        Log.w(TAG, TAG + ", " + msg);
    }

    public void logError(String msg) {
        Log.e(TAG, TAG + ", " + msg);
    }

    protected abstract void sendRequest(Message msg);

    /**
     * One listener per key; adding under an existing key replaces the earlier listener.
     */
    public void addDataListener(String key, DataListener listener) {
        mDataListeners.put(key, listener);
    }

    public void removeDataListener(String key) {
        mDataListeners.remove(key);
    }

    protected void onReceive(Packet packet) {
        logInfo(packet.toString());
        Message msg = mHandler.obtainMessage();
        msg.obj = packet;
        mHandler.sendMessage(msg);
    }

    /**
     * A packet whose key has no registered listener is dropped without notice.
     */
    protected void onListener(Packet packet) {
        String type = packet.getKey();
        DataListener listener = mDataListeners.get(type);
        if (listener != null) {
            listener.onReceive(packet);
        }
    }

    public void destroy() {
        // The looper is shared, so quitting it stops request handling for every operator built
        // so far; an operator built later starts a fresh thread.
        mDataHandler.getLooper().quit();
        thread = null;
    }

}
