/*
 * Connects the list presenter to the shared TianDunOperator. It registers under KEY when created
 * and unregisters in destroy, so destroy must be called to stop callbacks.
 */
package com.dravotia.wccp.ydzt.presenter;

import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;
import com.dravotia.wccp.ydzt.view.IBaseListView;

public abstract class IYdztListPresenter<T> extends IBaseListPresenter<T> {
	protected TianDunOperator mOperator;

	public IYdztListPresenter(IBaseListView base) {
		super(base);
		mOperator=TianDunOperator.getInstance();
		mOperator.addDataListener(KEY, this);
		initOperator(mOperator);
	}
	
	@Override
	public void destroy() {
		// Only the listener registration is removed; the shared singleton operator itself stays
		// alive.
		if(mOperator!=null){
			mOperator.removeDataListener(KEY);
		}
	}
	
}
