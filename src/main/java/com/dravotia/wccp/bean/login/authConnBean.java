package com.dravotia.wccp.bean.login;

import com.dravotia.wccp.bean.Bean;

/**
 * Device authentication request: appId is posted to authConn.
 */
public class authConnBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String appId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
