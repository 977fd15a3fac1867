/*
 * Key strings for a contact: user id, name, memo, number, certificate array, and a flag showing
 * whether this user has communicated with us before.
 */
package com.dravotia.wccp.model.dao.table;

public class TbContact extends ITbColumn {
    // 用户id
    public static String userId = "userId";
    // 用户名
    public static String userName = "userName";
    // 用户描述,用来填写用户的职位等相关信息
    public static String userMemo = "userMemo";
    // 警号,都为 0 ,显示时不显示警号
    public static String userNum = "userNum";
    // 用户证书数组
    public static String userCerArray = "userCerArray";
    // 用户是否曾与我方有过交流
    public static String isUsed = "isUsed";
}
