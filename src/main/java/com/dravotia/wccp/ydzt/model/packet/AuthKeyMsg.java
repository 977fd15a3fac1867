/*
 * Serializable holder for two string upgrade markers, one for public parameters and one for event
 * push.
 */
package com.dravotia.wccp.ydzt.model.packet;

import java.io.Serializable;

public class AuthKeyMsg implements Serializable {

	/**
	 * Stored or sent instances only deserialize while this value stays the same.
	 */
	private static final long serialVersionUID = -1L;
	
	/**
	 * 公共参数升级标记
	 */
	private String sysUpdKey;
	
	/**
	 * 事件推送升级标记.
	 */
	private String itcUpdKey;

	public String getSysUpdKey() {
		return sysUpdKey;
	}

	public void setSysUpdKey(String sysUpdKey) {
		this.sysUpdKey = sysUpdKey;
	}

	public String getItcUpdKey() {
		return itcUpdKey;
	}

	public void setItcUpdKey(String itcUpdKey) {
		this.itcUpdKey = itcUpdKey;
	}
	
}
