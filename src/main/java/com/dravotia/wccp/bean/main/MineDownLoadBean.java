/*
 * Serializable record for one download entry: logo, icon path, title, description, state, download
 * URL and local file. Each is a string with a plain getter and setter that do no checks.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

public class MineDownLoadBean extends Bean {

	private static final long serialVersionUID = 1L;
	// image icon
	private String downLoadLogo;
	private String iconPath;
	private String downLoadTitle;
	private String downLoadDes;
	/**
	 * A new instance starts with state "1" instead of null. Only setDownLoadState changes it, and
	 * it accepts any string, null included.
	 */
	private String downLoadState="1";
	// Software download url
	private String DownLoadUrl;
	// Downloads stored on the phone
	private String downLoadLocalFile;

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getDownLoadLogo() {
		return downLoadLogo;
	}

	public void setDownLoadLogo(String downLoadLogo) {
		this.downLoadLogo = downLoadLogo;
	}

	public String getDownLoadTitle() {
		return downLoadTitle;
	}

	public void setDownLoadTitle(String downLoadTitle) {
		this.downLoadTitle = downLoadTitle;
	}

	public String getDownLoadDes() {
		return downLoadDes;
	}

	public void setDownLoadDes(String downLoadDes) {
		this.downLoadDes = downLoadDes;
	}

	public String getDownLoadState() {
		return downLoadState;
	}

	public void setDownLoadState(String downLoadState) {
		this.downLoadState = downLoadState;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}

	/**
	 * Writes the capitalised DownLoadUrl field, while the accessor pair still exposes it under the
	 * name downLoadUrl.
	 */
	public void setDownLoadUrl(String downLoadUrl) {
		this.DownLoadUrl = downLoadUrl;
	}

	public String getDownLoadLocalFile() {
		return downLoadLocalFile;
	}

	public void setDownLoadLocalFile(String downLoadLocalFile) {
		this.downLoadLocalFile = downLoadLocalFile;
	}

}
