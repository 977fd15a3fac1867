package com.dravotia.wccp.bean.config;

import com.dravotia.wccp.bean.Bean;

/**
 * A setting row of TbKeyValue; configkey is the unique key.
 */
public class KeyValueBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String configkey;
	private String value;

	public String getConfigkey() {
		return configkey;
	}

	public void setConfigkey(String configkey) {
		this.configkey = configkey;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
