/*
 * Key strings for a stored SMS record: message id, keyword text, number or web address, type name,
 * and deleted and updated flags.
 */
package com.dravotia.wccp.model.dao.table;

public class TbDangeSms extends ITbColumn {
	//诈骗短信ID
	public static String smsID = "smsID";
	//短信内容
	public static String keyWord = "keyWord";
	//号码或网址
	public static String numOrWeb = "numOrWeb";
	public static String swindleName = "swindleName";
	//删除状态
	public static String isDelete = "isDelete";
	//诈骗短信是否有更新
    public static String isUpdate = "isUpdate";
}
