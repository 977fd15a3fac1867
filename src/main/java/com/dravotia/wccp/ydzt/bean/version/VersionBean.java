package com.dravotia.wccp.ydzt.bean.version;

import com.dravotia.wccp.bean.Bean;

/**
 * The app version code last started (TbVersion), as decimal text.
 */
public class VersionBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
