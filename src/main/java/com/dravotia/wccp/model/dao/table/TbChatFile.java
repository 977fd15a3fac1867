/*
 * Key strings for a chat file. They cover its local fingerprint, name, path and size, and their
 * server-side counterparts, plus the receiver id and receiver key that are recorded when the file
 * is sent.
 */
package com.dravotia.wccp.model.dao.table;

public class TbChatFile extends ITbColumn {
	//指纹
	public static String fid = "fid";
	//文件名
	public static String name = "name";
	//文件路径
	public static String path = "path";
	//服务器文件ID
	public static String serFid = "serFid";
	//文件大小
	public static String size = "size";
	//文件名
	public static String serName = "serName";
	//文件路径
	public static String serFileName = "serFileName";

	//设置发送时记录的数据
	public static String recvId="recvId";
	//发送时记录数据
	public static String recvSymKey="recvSymKey";
}
