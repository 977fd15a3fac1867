/*
 * Key strings for a department: index number, code, name, version and the parent's id.
 */
package com.dravotia.wccp.model.dao.table;

public class TbDept extends ITbColumn {
    // 索引号
    public static String indexNum = "indexNum";
    // 序号
    public static String code = "code";
    // 部门号名
    public static String name = "name";
    // 部门版本
    public static String version = "version";
    // 父id
    public static String pid = "pid";
}
