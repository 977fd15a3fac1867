/*
 * Abstract base that makes every subclass Serializable and gives it an id, an int rid and a key
 * that fastjson neither writes nor reads.
 */
package com.dravotia.wccp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public abstract class Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Skipped by fastjson in both directions, but not transient, so Java serialization still
	 * writes id, rid and key.
	 */
	@JSONField(serialize=false,deserialize=false)
	private String id;
	
	@JSONField(serialize=false,deserialize=false)
	private int rid;

	@JSONField(serialize=false,deserialize=false)
	private String key;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int id) {
		this.rid = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
