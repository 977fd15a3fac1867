package com.dravotia.wccp.bean.config;

import com.dravotia.wccp.bean.Bean;

/**
 * A server address row of TbIp, keyed by type (1 is the address set on the config screen).
 * port is the https port, otherport the push socket port.
 */
public class IpBean extends Bean {

	private static final long serialVersionUID = 1L;
	private int type;
	private String ip;
	private int port;
	private int otherport;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getOtherport() {
		return otherport;
	}

	public void setOtherport(int otherport) {
		this.otherport = otherport;
	}
}
