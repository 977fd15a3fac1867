/*
 * Carries six string fields for one suggestion, set together by the only constructor and
 * replaceable later through setters. There is no no-argument constructor, so every instance is
 * created with all six values.
 */
package com.dravotia.wccp.ydzt.bean.faceback;

import com.dravotia.wccp.bean.Bean;

/**
 * Suggestion posted to the server with the app and system versions.
 */
public class FbSuggestionBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String appAccount;
	private String title;
	private String suggestion;
	private String dataSource;
	private String appVersion;
	private String systemVersion;

	/**
	 * Arguments are stored as given without checks; null or empty values pass through unchanged.
	 */
	public FbSuggestionBean(String appAccount, String title, String suggestion,
			String dataSource, String appVersion, String systemVersion) {
		super();
		this.appAccount = appAccount;
		this.title = title;
		this.suggestion = suggestion;
		this.dataSource = dataSource;
		this.appVersion = appVersion;
		this.systemVersion = systemVersion;
	}

	public String getAppAccount() {
		return appAccount;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
}
