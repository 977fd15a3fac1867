/*
 * Plain holder for nine program strings: name, version code and name, download file name, icon
 * paths and description texts. It neither extends Bean nor implements Serializable, so it has no
 * id, rid or key. Writing it with ObjectOutputStream throws NotSerializableException.
 */
package com.dravotia.wccp.bean.main;

public class Program {
	
	private String name;
	/**
	 * Kept as a String, so comparisons are textual unless a caller parses it first. For example,
	 * "10".compareTo("9") is negative, which ranks "10" before "9".
	 */
	private String versionCode;
	private String versionName;
	private String downloadFileName;
	private String iconLocalPath;
	private String briefIntroduction;
	private String downloadDescription;
	
	
	
	private String downloadIcon;
	private String newdownloadDes;
	
	
	
	
	public String getNewdownloadDes() {
		return newdownloadDes;
	}
	public void setNewdownloadDes(String newdownloadDes) {
		this.newdownloadDes = newdownloadDes;
	}
	public String getIconLocalPath() {
		return iconLocalPath;
	}
	public void setIconLocalPath(String iconLocalPath) {
		this.iconLocalPath = iconLocalPath;
	}
	public String getDownloadIcon() {
		return downloadIcon;
	}
	public void setDownloadIcon(String downloadIcon) {
		this.downloadIcon = downloadIcon;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadFileName() {
		return downloadFileName;
	}
	public void setDownloadFileName(String downloadFileName) {
		this.downloadFileName = downloadFileName;
	}
	public String getBriefIntroduction() {
		return briefIntroduction;
	}
	public void setBriefIntroduction(String briefIntroduction) {
		this.briefIntroduction = briefIntroduction;
	}
	public String getDownloadDescription() {
		return downloadDescription;
	}
	public void setDownloadDescription(String downloadDescription) {
		this.downloadDescription = downloadDescription;
	}
	
}
