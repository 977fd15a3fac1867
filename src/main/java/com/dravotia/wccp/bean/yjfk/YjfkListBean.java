/*
 * Holds one suggestion and its reply as six text fields, kept as received. The date fields and the
 * flag are plain strings and are not parsed or checked here.
 */
package com.dravotia.wccp.bean.yjfk;

import com.dravotia.wccp.bean.Bean;

/**
 * One entry of the suggestion list (suggestionList of MyYjfkPacket).
 * answerFlag is "Y" once the suggestion has a reply.
 */
public class YjfkListBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String title;
	private String suggestion;
	private String createdDate;
	/**
	 * The field may be null in a bean that has not been filled, so compare it as
	 * "Y".equals(answerFlag) rather than calling equals on the field.
	 */
	private String answerFlag;
	private String answerContent;
	private String answerTime;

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

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getAnswerFlag() {
		return answerFlag;
	}

	public void setAnswerFlag(String answerFlag) {
		this.answerFlag = answerFlag;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}
}
