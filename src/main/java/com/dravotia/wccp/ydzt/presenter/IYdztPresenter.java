/*
 * Gives presenters that are not lists the shared TianDunOperator. During construction it registers
 * the presenter as a data listener under TAG and runs initOperator.
 */
package com.dravotia.wccp.ydzt.presenter;

import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;

public abstract class IYdztPresenter extends ICtcPresenter implements Operator.DataListener{
	
	protected TianDunOperator mOperator;
	
	public IYdztPresenter(IBaseView base) {
		super(base);
		mOperator = TianDunOperator.getInstance();
		mOperator.addDataListener(TAG, this);
		initOperator(mOperator);
	}

}
