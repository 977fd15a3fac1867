/*
 * Holds seven string fields for one reported number, all filled through setters after the default
 * constructor. Every field starts as null until set, and none is checked.
 */
package com.dravotia.wccp.ydzt.bean.hmjb;

import com.dravotia.wccp.bean.Bean;

/**
 * A reported number (TbHmjb).
 */
public class HmjbBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String phoneNum;
	/**
	 * typeNum and typeName are independent fields, so a caller that changes one must also update
	 * the other.
	 */
	private String typeNum;
	private String typeName;
	private String account;
	private String address;
	private String time;
	private String remark;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getTypeNum() {
		return typeNum;
	}

	public void setTypeNum(String typeNum) {
		this.typeNum = typeNum;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
