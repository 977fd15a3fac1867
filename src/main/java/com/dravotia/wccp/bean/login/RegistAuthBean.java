/*
 * Holds the six text values of a sign-up request. It can be built empty and filled through
 * setters, or in one step through the full constructor. Nothing is checked, so any field may stay
 * null or empty.
 */
package com.dravotia.wccp.bean.login;

import com.dravotia.wccp.bean.Bean;

/**
 * Registration data posted to userRegister; userRegisterCheck only uses account.
 */
public class RegistAuthBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String account;
	private String password;
	private String displayName;
	private String userName;
	private String telNum;
	private String email;

	/**
	 * All six fields start null. A bean used only for the account check needs nothing more than
	 * setAccount.
	 */
	public RegistAuthBean() {
		super();
	}

	/**
	 * Arguments are taken in field order and stored exactly as given, null or empty values
	 * included.
	 */
	public RegistAuthBean(String account, String password, String displayName,
			String userName, String telNum, String email) {
		super();
		this.account = account;
		this.password = password;
		this.displayName = displayName;
		this.userName = userName;
		this.telNum = telNum;
		this.email = email;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
