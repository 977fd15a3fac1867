/*
 * Holds one publicity item: its id, title, type, creation date, read count and a list of
 * SwindleDetailBean entries. ZpxcJsonBean carries a list of these items together with a Page.
 * Every scalar value, including readCount and createdDate, is kept as a string, so callers must
 * parse it themselves.
 */
package com.dravotia.wccp.ydzt.bean.zpxc;

import java.io.Serializable;
import java.util.ArrayList;

public class SwindleItemBean implements Serializable {
	private static final long serialVersionUID = 2955672312276761694L;
	private String createdDate;
	private ArrayList<SwindleDetailBean> fileGroupList;
	private String publicityId;
	private String swindleType;
	private String title;
	private String readCount;
	public String getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public ArrayList<SwindleDetailBean> getFileGroupList() {
		// Returns the stored list itself, so a caller's changes show in this bean; it is null
		// until setFileGroupList is called.
		return fileGroupList;
	}
	public void setFileGroupList(ArrayList<SwindleDetailBean> fileGroupList) {
		this.fileGroupList = fileGroupList;
	}
	public String getPublicityId() {
		return publicityId;
	}
	public void setPublicityId(String publicityId) {
		this.publicityId = publicityId;
	}
	public String getSwindleType() {
		return swindleType;
	}
	public void setSwindleType(String swindleType) {
		this.swindleType = swindleType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getReadCount() {
		return readCount;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	
}
