/*
 * Plain bean for one event-list row, with seven string fields behind getters and setters. Every
 * field starts as null and is stored exactly as given, with no parsing or checks.
 */
package com.dravotia.wccp.ydzt.model.packet;

public class YdztSjxxListBean {

	/**
	 * Type and flag fields are kept as raw text, so comparing them means comparing strings, not
	 * numbers.
	 */
	private String eventType;
	private String readFlag;
	private String associateNum;
	private String eventInfo;
	/**
	 * Date and time are two separate unparsed strings; sorting rows by moment means combining
	 * both.
	 */
	private String msgDate;
	private String msgTime;
	private String msgWhoFlg;
	public String getEventType() {
		return eventType;
	}
	public String getReadFlag() {
		return readFlag;
	}
	public String getAssociateNum() {
		return associateNum;
	}
	public String getEventInfo() {
		return eventInfo;
	}
	public String getMsgDate() {
		return msgDate;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public String getMsgWhoFlg() {
		return msgWhoFlg;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
	public void setAssociateNum(String associateNum) {
		this.associateNum = associateNum;
	}
	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}
	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
	public void setMsgWhoFlg(String msgWhoFlg) {
		this.msgWhoFlg = msgWhoFlg;
	}
	
	
	
	
}
