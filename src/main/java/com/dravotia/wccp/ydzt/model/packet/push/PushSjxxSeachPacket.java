/*
 * Adds four String search fields to PushPacket: startTime, stopTime, eventKinds and readState. No
 * field is parsed, checked or defaulted here, and an unset field stays null. Any format or range
 * rule for these values is up to the code that builds or reads the packet.
 */
package com.dravotia.wccp.ydzt.model.packet.push;

import com.dravotia.wccp.model.packet.push.PushPacket;

/**
 * @Description 历史事件查询条件
 * Sent with rid PUSH_CODE_HISTORY_QUERY by PushSearchRequest; the values keep the form the caller
 * gave.
 */
public class PushSjxxSeachPacket extends PushPacket {

	private static final long serialVersionUID = 1L;

	private String startTime;

	private String stopTime;

	private String eventKinds;

	private String readState;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public String getEventKinds() {
		return eventKinds;
	}

	public void setEventKinds(String eventKinds) {
		this.eventKinds = eventKinds;
	}

	public String getReadState() {
		return readState;
	}

	public void setReadState(String readState) {
		this.readState = readState;
	}

}
