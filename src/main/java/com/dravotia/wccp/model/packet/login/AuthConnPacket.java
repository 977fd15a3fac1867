package com.dravotia.wccp.model.packet.login;

import com.dravotia.wccp.model.packet.HttpsPacket;

/**
 * Reply of the device authentication (authConn). On result "1" the token and session id are handed
 * to the operator's setToken and sent with every later request.
 */
public class AuthConnPacket extends HttpsPacket {

	private static final long serialVersionUID = 1L;

	private String token;

	private String sessionId;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
