package com.dravotia.wccp.ydzt.bean.faceback;

import com.dravotia.wccp.bean.Bean;

/**
 * Interception feedback posted to the server. The first five fields are protected because
 * FbNumOrSmsBean sets them directly.
 */
public class InterceptNumBean extends Bean {

	private static final long serialVersionUID = 1L;
	protected String type;
	protected String itcNum;
	protected String userNum;
	protected String time;
	protected String smsContent;
	private Float latitude;
	private Float longitude;
	private String appAccount;
	private String dataSource;

	public InterceptNumBean() {
		super();
	}

	/**
	 * @param type 类型
	 * @param itcNum 被拦的号码
	 * @param userNum 用户号码
	 * @param time 拦截时间
	 * @param smsContent 短信内容
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param appAccount app的账号
	 * @param dataSource 数据来源
	 */
	public InterceptNumBean(String type, String itcNum, String userNum, String time,
			String smsContent, Float latitude, Float longitude, String appAccount,
			String dataSource) {
		super();
		this.type = type;
		this.itcNum = itcNum;
		this.userNum = userNum;
		this.time = time;
		this.smsContent = smsContent;
		this.latitude = latitude;
		this.longitude = longitude;
		this.appAccount = appAccount;
		this.dataSource = dataSource;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItcNum() {
		return itcNum;
	}

	public void setItcNum(String itcNum) {
		this.itcNum = itcNum;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

	public Float getLatitude() {
		return latitude;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public String getAppAccount() {
		return appAccount;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
