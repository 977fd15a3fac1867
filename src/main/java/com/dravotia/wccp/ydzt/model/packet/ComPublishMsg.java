package com.dravotia.wccp.ydzt.model.packet;

import java.io.Serializable;

/**
 * Content of a MSG_PUBLISH push (the notifyContent JSON). title and content become a notification
 * whose id is msgId.
 */
public class ComPublishMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private long msgId;

	/**
	 * 消息类型
	 */
	private String msgType;

	private String title;

	private String content;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
