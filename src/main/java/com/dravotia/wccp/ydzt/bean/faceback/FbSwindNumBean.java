/*
 * Carries one fraud-number report: the reporter's phone number, the reported number, its type code
 * and name, a remark, an address and the data source. FeedBackOperator.fbSwindleNumReq posts
 * account, swindleNum, swindleType, dataSource and remark from it, while swindleTypeName and
 * address are not sent by that request.
 */
package com.dravotia.wccp.ydzt.bean.faceback;

import com.dravotia.wccp.bean.Bean;

public class FbSwindNumBean extends Bean {
	private static final long serialVersionUID = -1L;
	/** 数据来源*/
	private String dataSource;
	/** 手机号*/
	private String account;
	/**
	 * The number being reported as fraud, posted under the form name swindleNum.
	 */
	private String swindleNum;
	/** 举报类型编码 */
	private String swindleType;
	private String remark;
	
	/** 举报类型名称 */
	private String swindleTypeName;
	
	private String address;

	public FbSwindNumBean() {
		super();
	}

	/**
	 * @param account
	 *            手机号
	 * @param swindleNum
	 *            诈骗号码
	 * @param swindleType
	 *            诈骗类型
	 * @param remark
	 *            备注
	 */
	public FbSwindNumBean(String account, String swindleNum,
			String swindleType, String remark) {
		// dataSource, swindleTypeName and address are left null here and can only be filled
		// through their setters.
		super();
		this.account = account;
		this.swindleNum = swindleNum;
		this.swindleType = swindleType;
		this.remark = remark;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSwindleNum() {
		return swindleNum;
	}

	public void setSwindleNum(String swindleNum) {
		this.swindleNum = swindleNum;
	}

	public String getSwindleType() {
		return swindleType;
	}

	public void setSwindleType(String swindleType) {
		this.swindleType = swindleType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSwindleTypeName() {
		return swindleTypeName;
	}

	public void setSwindleTypeName(String swindleTypeName) {
		this.swindleTypeName = swindleTypeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
