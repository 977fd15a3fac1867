package com.dravotia.wccp.ydzt.bean.faceback;

import com.dravotia.wccp.bean.Bean;

/**
 * A fraud type from the server (list of SwindleTypesPacket), cached in TbZpType.
 * check marks the selected type in the list and is not stored.
 */
public class SwindleType extends Bean {

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private boolean check;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
