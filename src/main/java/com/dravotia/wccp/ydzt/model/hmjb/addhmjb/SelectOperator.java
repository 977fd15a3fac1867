/*
 * Keeps one lazily created SelectOperator instance that callers share through getInstance.
 */
package com.dravotia.wccp.ydzt.model.hmjb.addhmjb;

import com.dravotia.wccp.model.logic.CtcOperator;

public class SelectOperator extends CtcOperator{

	private static SelectOperator mInstance;
	
	/**
	 * Synchronized, so concurrent first calls construct only one instance.
	 */
	public static synchronized SelectOperator getInstance() {
		if (mInstance == null) {
			mInstance = new SelectOperator();
		}
		return mInstance;
	}
	
	
	public void getPhoneRecord(){
		
	}
}
