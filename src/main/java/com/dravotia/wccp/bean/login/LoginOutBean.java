package com.dravotia.wccp.bean.login;

import com.dravotia.wccp.bean.Bean;

/**
 * Logout request: the account is posted to userLogout.
 */
public class LoginOutBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
