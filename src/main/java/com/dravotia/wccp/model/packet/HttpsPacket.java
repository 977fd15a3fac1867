package com.dravotia.wccp.model.packet;

/**
 * Reply of an HTTPS request. result "1" means success and "2" an invalid token; the negative codes
 * set by CtcOperator ("-200", "-201", "-1") are local failures. resultMsg carries the message
 * shown or logged on failure.
 */
public class HttpsPacket extends Packet {

	private static final long serialVersionUID = 1L;

	private String result;

	private String resultMsg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [rid=" + getRid() + ", key=" + getKey()
				+ ", result=" + result + ", resultMsg=" + resultMsg + "]";
	}

}
