/*
 * Holds four string fields filled through setters, since only the default constructor exists.
 * Nothing is checked or converted, so checkTime and checkResult keep whatever text the caller
 * supplies, and each field stays null until set.
 */
package com.dravotia.wccp.ydzt.bean.faceback;

import com.dravotia.wccp.bean.Bean;

/**
 * Number check record posted to the server: who checked which number, when, and the result.
 */
public class FbCheckNumBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String appAccount;
	private String checkNum;
	private String checkTime;
	private String checkResult;

	public String getAppAccount() {
		return appAccount;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}

	public String getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
}
