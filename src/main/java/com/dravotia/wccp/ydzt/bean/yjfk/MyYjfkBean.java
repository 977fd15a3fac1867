package com.dravotia.wccp.ydzt.bean.yjfk;

import com.dravotia.wccp.bean.Bean;

/**
 * Request for one page of the own suggestions; the page values are sent as given.
 */
public class MyYjfkBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String appAccount;
	private String curPage;
	private String pageSize;

	public String getAppAccount() {
		return appAccount;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}

	public String getCurPage() {
		return curPage;
	}

	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
