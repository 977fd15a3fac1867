/*
 * Serializable record of one number update. Its fields are telenumber, remindType, intertype,
 * swindleType, personPlace, numPlace, isBlack and swindleID, plus version and updateType, all
 * strings.
 */
package com.dravotia.wccp.bean.update;

import com.dravotia.wccp.bean.Bean;

public class UpDateNumBean extends Bean {
	/**
	 * Fixed at -1, so the serialized form keeps matching this class across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -1L;
	
	private String version;
	

	private String intertype;
	private String swindleType; // fraud type
	private String personPlace; // owned area
	private String numPlace;
	private String isBlack; // whether or not the black list
	private String swindleID;
	private String remindType; //Reminder Type

	/**
	 * Dangerous phone number
	 */
	private String telenumber;

	/**
	 * Like version, this is not set by the full constructor. Both stay null until their setters
	 * run.
	 */
	private String updateType;

	
	/**
	 * Leaves all ten own fields null, to be filled setter by setter.
	 */
	public UpDateNumBean() {
	}

	/**
	 * Parameter order differs from the field order: remindType comes second, right after
	 * telenumber. Callers passing values by position must follow this signature, not the
	 * declaration list.
	 */
	public UpDateNumBean(String telenumber,String remindType, String intertype,
			String swindleType, String personPlace, String numPlace,
			String isBlack, String swindleID) {
		this.telenumber = telenumber;
		this.intertype = intertype;
		this.swindleType = swindleType;
		this.personPlace = personPlace;
		this.numPlace = numPlace;
		this.isBlack = isBlack;
		this.swindleID = swindleID;
		this.remindType=remindType;
	}

	public String getRemindType() {
		return remindType;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getSwindleID() {
		return swindleID;
	}

	public void setSwindleID(String swindleID) {
		this.swindleID = swindleID;
	}

	public String getIsBlack() {
		return isBlack;
	}

	public void setIsBlack(String isBlack) {
		this.isBlack = isBlack;
	}

	public String getSwindleType() {
		return swindleType;
	}

	public void setSwindleType(String swindleType) {
		this.swindleType = swindleType;
	}

	public String getPersonPlace() {
		return personPlace;
	}

	public void setPersonPlace(String personPlace) {
		this.personPlace = personPlace;
	}

	public String getNumPlace() {
		return numPlace;
	}

	public void setNumPlace(String numPlace) {
		this.numPlace = numPlace;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTelenumber() {
		return telenumber;
	}

	public void setTelenumber(String telenumber) {
		this.telenumber = telenumber;
	}

	public String getIntertype() {
		return intertype;
	}

	public void setIntertype(String intertype) {
		this.intertype = intertype;
	}

}
