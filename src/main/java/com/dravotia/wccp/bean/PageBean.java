package com.dravotia.wccp.bean;

/**
 * Paging parameters of a list request: the page to ask for (from 1) and its size.
 */
public class PageBean extends Bean {

	private static final long serialVersionUID = 1L;
	private int curPage;
	private int pageSize;

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
