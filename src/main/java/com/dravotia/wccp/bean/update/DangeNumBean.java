/*
 * Serializable record of seven strings, swindleName through swinTypeID, plus isDelete and isUpdate
 * markers. Every own field is a String with a plain accessor pair and no validation.
 */
package com.dravotia.wccp.bean.update;

import com.dravotia.wccp.bean.Bean;

public class DangeNumBean extends Bean  {
	/**
	 * Set explicitly, so instances serialized earlier still deserialize after compatible field
	 * changes. Changing this value makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7250278559420198242L;
	private String swindleName;
	private String realNum;
	private String origanizName;
	private String areaCode;
	private String interceMode;
	private String interceType;
	private String swinTypeID;

	/**
	 * Kept as strings rather than booleans, so callers compare text values. An unset marker is
	 * null, not false.
	 */
	private String isDelete;
	private  String isUpdate;

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public DangeNumBean() {
	}

	/**
	 * Parameter order matches the field order above. isDelete and isUpdate are not set here and
	 * stay null until their setters run.
	 */
	public DangeNumBean(String swindleName, String realNum,
			String origanizName, String areaCode, String interceMode,
			String interceType, String swinTypeID) {
		this.swindleName = swindleName;
		this.realNum = realNum;
		this.origanizName = origanizName;
		this.areaCode = areaCode;
		this.interceMode = interceMode;
		this.interceType = interceType;
		this.swinTypeID = swinTypeID;
		
	}
	
	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}


	public String getSwinTypeID() {
		return swinTypeID;
	}

	public void setSwinTypeID(String swinTypeID) {
		this.swinTypeID = swinTypeID;
	}

	public String getSwindleName() {
		return swindleName;
	}

	public void setSwindleName(String swindleName) {
		this.swindleName = swindleName;
	}

	public String getRealNum() {
		return realNum;
	}

	public void setRealNum(String realNum) {
		this.realNum = realNum;
	}

	public String getOriganizName() {
		return origanizName;
	}

	public void setOriganizName(String origanizName) {
		this.origanizName = origanizName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getInterceMode() {
		return interceMode;
	}

	public void setInterceMode(String interceMode) {
		this.interceMode = interceMode;
	}

	public String getInterceType() {
		return interceType;
	}

	public void setInterceType(String interceType) {
		this.interceType = interceType;
	}

}
