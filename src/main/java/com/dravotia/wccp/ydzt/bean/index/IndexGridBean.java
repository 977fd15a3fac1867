/*
 * Holds one grid entry, an integer drableid and a name, read and written through plain accessors.
 */
package com.dravotia.wccp.ydzt.bean.index;

public class IndexGridBean{

	private int drableid;
	private String name;
	
	public int getDrableid() {
		return drableid;
	}
	public void setDrableid(int drableid) {
		this.drableid = drableid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
