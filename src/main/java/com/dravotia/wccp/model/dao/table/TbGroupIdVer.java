/*
 * Pairs a group id with the version of that group's information.
 */
package com.dravotia.wccp.model.dao.table;

public class TbGroupIdVer extends ITbColumn {
    // 群组id
    public static String groupId = "groupId";
    // 群组信息版本
    public static String version = "version";
}
