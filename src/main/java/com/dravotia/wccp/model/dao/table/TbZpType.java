/*
 * Key strings for a category entry: an index code and a name.
 */
package com.dravotia.wccp.model.dao.table;

public class TbZpType extends ITbColumn {
    // 警种索引号
    public static String code = "code";
    // 警种名称
    public static String name = "name";
}
