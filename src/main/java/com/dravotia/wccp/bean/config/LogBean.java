package com.dravotia.wccp.bean.config;

import com.dravotia.wccp.bean.Bean;

/**
 * A saved exception log row of TbLog: the stack text, when it was saved and the exception name.
 */
public class LogBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String content;
	private String time;
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
