/*
 * Holds the four text values of a call-log row: number, name, address and time. Each is a String
 * with a plain getter and setter that stores its argument unchanged, with no checks.
 */
package com.dravotia.wccp.ydzt.bean.hmjb.addhmjb;

import com.dravotia.wccp.bean.Bean;

/**
 * One call log entry offered for a number report.
 */
public class SelectBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String phoneNum;
	private String name;
	private String address;
	private String time;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
