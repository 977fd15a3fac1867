/*
 * HTTPS packet carrying a list of SwindleType entries; getList returns the stored list object
 * itself, null until set.
 */
package com.dravotia.wccp.ydzt.model.packet;

import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.ydzt.bean.faceback.SwindleType;

import java.util.List;

public class SwindleTypesPacket extends HttpsPacket {

	private static final long serialVersionUID = 4282214310181942933L;
	
	private List<SwindleType> list;

	public List<SwindleType> getList() {
		return list;
	}

	public void setList(List<SwindleType> list) {
		this.list = list;
	}
	
	
}
