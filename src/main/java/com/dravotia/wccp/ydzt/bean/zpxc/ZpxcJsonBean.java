/*
 * Wraps one page of publicity items, a Page plus an ArrayList of SwindleItemBean, both null until
 * set and accessed through plain accessors.
 */
package com.dravotia.wccp.ydzt.bean.zpxc;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.model.packet.Page;

import java.util.ArrayList;

public class ZpxcJsonBean extends Bean {
	private static final long serialVersionUID = -8216750487274894742L;
	private Page page;
	private ArrayList<SwindleItemBean> publicityList;
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public ArrayList<SwindleItemBean> getPublicityList() {
		return publicityList;
	}
	public void setPublicityList(ArrayList<SwindleItemBean> publicityList) {
		this.publicityList = publicityList;
	}
}
