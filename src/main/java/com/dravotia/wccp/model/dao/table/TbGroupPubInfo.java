/*
 * Key strings for a group's public information: id, name, creator, creation time, member data
 * version and group type.
 */
package com.dravotia.wccp.model.dao.table;

public class TbGroupPubInfo extends ITbColumn {
    // 群组id
    public static String groupId = "groupId";
    // 群组名称
    public static String groupName = "groupName";
    // 群主id
    public static String createrId = "createrId";
    // 创建时间
    public static String createTime = "createTime";
    // 群成员数据版本
    public static String memberVersion = "memberVersion";
    // 群类型
    public static String groupType = "groupType";
}
