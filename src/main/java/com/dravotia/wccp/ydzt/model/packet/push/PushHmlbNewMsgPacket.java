/*
 * Adds a number and a hasNewMsg flag to PushPacket. The flag is a primitive boolean, so a packet
 * whose flag was never set reports false.
 */
package com.dravotia.wccp.ydzt.model.packet.push;

import com.dravotia.wccp.model.packet.push.PushPacket;

/**
 * @Description 号码列表新消息标记
 * Sent with rid PUSH_CODE_HMLB_NEWMSG by pushHmlbNewMsg.
 */
public class PushHmlbNewMsgPacket extends PushPacket {

	private static final long serialVersionUID = 1L;

	private String number;

	private boolean hasNewMsg;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isHasNewMsg() {
		return hasNewMsg;
	}

	public void setHasNewMsg(boolean hasNewMsg) {
		this.hasNewMsg = hasNewMsg;
	}

}
