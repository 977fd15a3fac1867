/*
 * Carries paging fields as ints, and the type and item id as Strings. Because curPage and pageSize
 * are primitives, an unset bean reports 0 for both rather than null, so a caller building a list
 * request must set them explicitly.
 */
package com.dravotia.wccp.ydzt.bean.zpxc;

import com.dravotia.wccp.bean.Bean;

/**
 * Publicity requests: a list page (swindleType, curPage, pageSize) or a read count (publicityId).
 */
public class SwindlePublicBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String swindleType;
	private int curPage;
	private int pageSize;
	private String publicityId;

	public String getSwindleType() {
		return swindleType;
	}

	public void setSwindleType(String swindleType) {
		this.swindleType = swindleType;
	}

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

	public String getPublicityId() {
		return publicityId;
	}

	public void setPublicityId(String publicityId) {
		this.publicityId = publicityId;
	}
}
