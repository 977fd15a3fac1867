/*
 * Holds five Strings for one call record: number, personPlace, address, time and type. Each setter
 * stores its argument unchanged. No field is checked or parsed here, so the format of time and the
 * values of type depend on whoever fills the bean.
 */
package com.dravotia.wccp.ydzt.bean.phone;

import com.dravotia.wccp.bean.Bean;

/**
 * An intercepted fraud call (TbPhone).
 */
public class PhoneInterceptBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String phoneNum;
	private String personPlace;
	private String address;
	private String time;
	private String type;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPersonPlace() {
		return personPlace;
	}

	public void setPersonPlace(String personPlace) {
		this.personPlace = personPlace;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
