package com.dravotia.wccp.model.packet.login;

import com.dravotia.wccp.model.packet.HttpsPacket;

/**
 * Reply of the account login. Only result and resultMsg are read; the saved credentials come from
 * what the user typed.
 */
public class LoginAuthPacket extends HttpsPacket {

	private static final long serialVersionUID = 1L;

}
