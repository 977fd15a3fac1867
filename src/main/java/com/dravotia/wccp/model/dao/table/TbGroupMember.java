/*
 * Key strings for one member of a group: the group id and the user's id, name and number.
 */
package com.dravotia.wccp.model.dao.table;

public class TbGroupMember extends ITbColumn {
    // 群组ID
    public static String groupId = "groupId";
    // 用户id
    public static String userId = "userId";
    // 用户名字
    public static String userName = "userName";
    // 用户警号
    public static String userNum = "userNum";
}
