/*
 * Serializable pair of a download icon name and its downloadIconPah, along with the id, rid and
 * key inherited from Bean.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

public class downloadIconBean extends Bean {
	
	private static final long serialVersionUID = -1;
	private String	downloadIconName;
	private String downloadIconPah;
	public String getDownloadIconName() {
		return downloadIconName;
	}
	public void setDownloadIconName(String downloadIconName) {
		this.downloadIconName = downloadIconName;
	}
	public String getDownloadIconPah() {
		return downloadIconPah;
	}
	public void setDownloadIconPah(String downloadIconPah) {
		this.downloadIconPah = downloadIconPah;
	}
	/**
	 * Returns the class's fixed serialVersionUID, -1. It is static, so it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
