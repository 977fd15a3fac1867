/*
 * Holds the number, text and time of one SMS as three Strings. The setters store values as given,
 * so null or empty text passes through, and the format of time is left to the caller.
 */
package com.dravotia.wccp.ydzt.bean.msg;

import com.dravotia.wccp.bean.Bean;

/**
 * An intercepted fraud SMS (TbzpMsg).
 */
public class MsgBean extends Bean {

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
