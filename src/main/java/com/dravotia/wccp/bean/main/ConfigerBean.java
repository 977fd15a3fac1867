/*
 * Holds seven string fields with one getter and one setter each. No accessor checks its value, so
 * any field left unset stays null.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

public class ConfigerBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String versionName; 
	private String Description;
	private String downloadFileName;
	/**
	 * Reached only through getNewCode and setNewCode, so the property name seen from outside has
	 * no m prefix.
	 */
	private String mNewCode;
	private String DownloadDes;
	private String Des;
    private String newDes;
	
	public String getNewDes() {
		return newDes;
	}
	public void setNewDes(String newDes) {
		this.newDes = newDes;
	}
	public String getDes() {
		return Des;
	}
	/**
	 * The field name starts with a capital, so the lowercase parameter does not shadow it and no
	 * this is needed. The same holds for the DownloadDes and Description setters.
	 */
	public void setDes(String des) {
		Des = des;
	}
	public String getDownloadDes() {
		return DownloadDes;
	}
	public void setDownloadDes(String downloadDes) {
		DownloadDes = downloadDes;
	}
	public String getNewCode() {
		return mNewCode;
	}
	public void setNewCode(String newCode) {
		this.mNewCode = newCode;
	}
	public String getDownloadFileName() {
		return downloadFileName;
	}
	public void setDownloadFileName(String downloadFileName) {
		this.downloadFileName = downloadFileName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
