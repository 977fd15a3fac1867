package com.dravotia.wccp.ydzt.bean.hmjb.addmsgjb;

import com.dravotia.wccp.bean.Bean;

/**
 * One inbox SMS offered for an SMS report; time is the raw date column in milliseconds.
 */
public class SelectMsgBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String phoneNum;
	private String name;
	private String msgContent;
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
