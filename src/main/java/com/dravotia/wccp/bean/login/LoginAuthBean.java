package com.dravotia.wccp.bean.login;

import android.app.Activity;
import com.dravotia.wccp.bean.Bean;

/**
 * Login credentials. account and password are posted to userLogin and kept in TbLogin;
 * the password is already encrypted by the caller. context is the screen that asked for the
 * login and is never stored or serialized.
 */
public class LoginAuthBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String account;
	private String password;
	private transient Activity context;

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

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}
}
