/*
 * Holds two version strings, sysVer and itcVer, as a Bean subclass with plain accessors; nothing
 * here parses or compares them.
 */
package com.dravotia.wccp.ydzt.bean.main;

import com.dravotia.wccp.bean.Bean;

public class SysUpDateBean extends Bean{

	private static final long serialVersionUID = -1L;
	private String sysVer;
	private String itcVer;
	public String getSysVer() {
		return sysVer;
	}
	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}
	public String getItcVer() {
		return itcVer;
	}
	public void setItcVer(String itcVer) {
		this.itcVer = itcVer;
	}
}
