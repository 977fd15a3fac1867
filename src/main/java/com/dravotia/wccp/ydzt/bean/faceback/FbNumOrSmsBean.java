package com.dravotia.wccp.ydzt.bean.faceback;

/**
 * Interception feedback plus the judgement basis. addfeedbackInterceptReq posts the inherited
 * fields together with basis, basisCode, interRemark and billCode.
 */
public class FbNumOrSmsBean extends InterceptNumBean{
	/**判定依据 1人工判定 2大数据判定 3举报干扰*/
	private String basis;
	/**判定依据码 依据基础（1人工判定：电子工单号码；2大数据判定：号码；3举报干扰：手机号码/imei号）*/
	private String basisCode;
	/**拦截备注,指人工判定时所填的拦截备注*/
	private String interRemark;
	/**判定依据的举报电子工单号*/
	private String billCode;
	public FbNumOrSmsBean() {
		super();
	}
	/** 
	 * @param basis 判定依据 1人工判定 2大数据判定 3举报干扰
	 * @param basisCode 判定依据码 依据基础（1人工判定：电子工单号码；2大数据判定：号码；3举报干扰：手机号码/imei号）
	 * @param interRemark 人工判定时，拦截备注
	 * @param billCode 判定依据为“人工判断”时，对应的举报电子工单号
	 * @param type 类型：长号码拦截时是hl，rl时是manual、cloud
	 * @param itcNum 被拦的号码
	 * @param userNum 测试手机上的用户号码
	 * @param time 拦截时间
	 * @param smsContent 彩信内容或短信内容
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param appAccount app的账号
	 * @param dataSource 数据来源
	 */
	public FbNumOrSmsBean(String basis,String basisCode,String interRemark,String billCode,
			String type, String itcNum, String userNum, String time,
			String smsContent, Float latitude, Float longitude,
			String appAccount, String dataSource) {
		super(type, itcNum, userNum, time, smsContent, latitude, longitude, appAccount, dataSource);
		this.basis = basis;
		this.basisCode = basisCode;
		this.interRemark = interRemark;
		this.billCode = billCode;
		
	}
	
	/**
	 * Parameter order differs from the other constructor: type comes first and time precedes
	 * itcNum. All of these are String, so a swapped call still compiles. userNum, latitude,
	 * longitude, appAccount and dataSource stay unset.
	 */
	public FbNumOrSmsBean(String type,String basis, String basisCode, String interRemark,
			String billCode,String time, String itcNum,String smsContent) {
		super();
		// Writes the inherited fields directly, so they must stay visible to this package.
		this.type = type;
		this.basis = basis;
		this.basisCode = basisCode;
		this.interRemark = interRemark;
		this.billCode = billCode;
		this.time=time;
		this.itcNum=itcNum;
		this.smsContent=smsContent;
	}

	public String getBasis() {
		return basis;
	}
	public void setBasis(String basis) {
		this.basis = basis;
	}
	public String getBasisCode() {
		return basisCode;
	}
	public void setBasisCode(String basisCode) {
		this.basisCode = basisCode;
	}
	public String getInterRemark() {
		return interRemark;
	}
	public void setInterRemark(String interRemark) {
		this.interRemark = interRemark;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	
}
