/*
 * Carries one free-form info String on top of Bean, stored and read back unchanged.
 */
package com.dravotia.wccp.ydzt.bean.main;

import com.dravotia.wccp.bean.Bean;

/**
 * Information posted to infocol.
 */
public class ColAppLocBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
