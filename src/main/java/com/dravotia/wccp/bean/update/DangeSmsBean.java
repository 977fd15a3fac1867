package com.dravotia.wccp.bean.update;

import com.dravotia.wccp.bean.Bean;

/**
 * No constructor is declared, so only the implicit no-arg one exists. Each field starts null and
 * must be filled through its setter.
 */
public class DangeSmsBean extends Bean {
	private static final long serialVersionUID = 8893532166771958339L;
	private String smsID;
	private String swindleName;
	private String keyWord;
	private String numOrWeb;

	
	/**
	 * Held as text and null until setIsDelete or setIsUpdate is called.
	 */
	private String isDelete;
	private  String isUpdate;
	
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

	public String getSmsID() {
		return smsID;
	}

	public void setSmsID(String smsID) {
		this.smsID = smsID;
	}

	public String getSwindleName() {
		return swindleName;
	}

	public void setSwindleName(String swindleName) {
		this.swindleName = swindleName;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getNumOrWeb() {
		return numOrWeb;
	}

	public void setNumOrWeb(String numOrWeb) {
		this.numOrWeb = numOrWeb;
	}

}
