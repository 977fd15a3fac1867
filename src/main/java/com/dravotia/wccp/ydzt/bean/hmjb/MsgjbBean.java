/*
 * Holds the number, message text and time of one reported SMS as strings set through setters. No
 * field is checked, so each one stays null until set.
 */
package com.dravotia.wccp.ydzt.bean.hmjb;

import com.dravotia.wccp.bean.Bean;

/**
 * A reported SMS (TbjbMsg).
 */
public class MsgjbBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String phoneNum;
	private String msgContent;
	private String time;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
