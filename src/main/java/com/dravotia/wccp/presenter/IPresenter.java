/*
 * Base for presenters. It holds the view and an optional operator, and routes Handler messages to
 * handleMsg for subclasses. Log and toast helpers prefix or use TAG and the view's context.
 * destroy unregisters the listener kept under TAG and drops the view.
 */
package com.dravotia.wccp.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.utils.Log;
import com.dravotia.wccp.view.IBaseView;

public abstract class IPresenter {
    protected IBaseView mBaseView;
    protected Operator mOperator;

    /**
     * With no Looper argument, the Handler binds to the constructing thread's looper, so
     * presenters must be built on a thread that has one.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    public IPresenter(IBaseView view) {
        mBaseView = view;
    }

    protected void handleMsg(Message msg) {

    }

    /**
     * Also the key that subclasses use when they register operator listeners, which destroy then
     * removes.
     */
    protected String TAG = getClass().getSimpleName();

    protected void logVerbose(String msg) {
        Log.v(TAG, TAG + ", " + msg);
    }

    protected void logDebug(String msg) {
        Log.d(TAG, TAG + ", " + msg);
    }

    protected void logInfo(String msg) {
        Log.i(TAG, TAG + ", " + msg);
    }

    protected void logWarn(String msg) {
        Log.w(TAG, TAG + ", " + msg);
    }

    protected void logError(String msg) {
        Log.e(TAG, TAG + ", " + msg);
    }

    protected void shortToast(String msg) {
        Toast.makeText(mBaseView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void longToast(String msg) {
        Toast.makeText(mBaseView.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Only an operator stored in mOperator is unregistered. The toast helpers must not run after
     * this, since mBaseView becomes null.
     */
    public void destroy() {
        if (mOperator != null) {
            mOperator.removeDataListener(TAG);
        }
        mBaseView = null;
    }


}
