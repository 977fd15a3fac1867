package com.dravotia.wccp.model.packet;

import com.dravotia.wccp.bean.Bean;

import java.io.Serializable;

/**
 * Base of every result handed to an operator's listeners. rid and key are copied from the request
 * bean: Operator picks the listener by key, and listeners switch on rid.
 */
public class Packet implements Serializable {

	private static final long serialVersionUID = 1L;

	private int rid;

	private String key;

	/**
	 * The request bean this packet answers.
	 */
	private Bean bean;

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Bean getBean() {
		return bean;
	}

	public void setBean(Bean bean) {
		this.bean = bean;
	}

	/**
	 * Used by Operator's log line for every received packet.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [rid=" + rid + ", key=" + key + "]";
	}

}
