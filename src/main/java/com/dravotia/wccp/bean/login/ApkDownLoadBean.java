package com.dravotia.wccp.bean.login;

import com.dravotia.wccp.bean.Bean;

/**
 * Download report sent to the server: type, appAccount and time. Only time has a
 * TbApkDownLoad column.
 */
public class ApkDownLoadBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String time;
	private String type;
	private String appAccount;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppAccount() {
		return appAccount;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}
}
