/*
 * Serializable holder for one firstUpTime string, plus the id, rid and key inherited from Bean.
 */
package com.dravotia.wccp.bean.login;

import com.dravotia.wccp.bean.Bean;

public class UpdatTimeBean extends Bean{
	private static final long serialVersionUID = 69022659434618568L;
	private String firstUpTime;
	  public String getFirstUpTime() {
		return firstUpTime;
	}
	public void setFirstUpTime(String firstUpTime) {
		this.firstUpTime = firstUpTime;
	}
	 
}
