/*
 * Presenter base that sets up a CtcOperator one time from the bundled xdc.bks asset, used as both
 * key store and trust store.
 */
package com.dravotia.wccp.presenter;

import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.view.IBaseView;

import java.io.InputStream;

public abstract class ICtcPresenter extends IPresenter {
    public ICtcPresenter(IBaseView view) {
        super(view);
    }

    protected void initOperator(CtcOperator operator) {
        try {

            // The operator is shared, so a presenter created earlier may already have set it up.
            // Each store gets its own stream on the asset. Errors are only printed, leaving the
            // operator uninitialised.
            if (!operator.isInited()) {
                InputStream ksIn = mBaseView.getContext().getAssets().open("xdc.bks");
                InputStream tsIn = mBaseView.getContext().getAssets().open("xdc.bks");
                operator.init(ksIn, tsIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
