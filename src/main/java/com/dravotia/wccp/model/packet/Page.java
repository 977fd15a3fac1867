package com.dravotia.wccp.model.packet;

import java.io.Serializable;

/**
 * Paging state returned with a paged list, e.g. the publicity list in ZpxcJsonBean. curPage and
 * pageSize echo the request's parameters of the same names.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	private int curPage;

	private int pageSize;

	private int totalCount;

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

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
