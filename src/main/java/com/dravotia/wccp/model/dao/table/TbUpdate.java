/*
 * Key strings for update records. They cover the package name and version, plus configuration
 * fields: intercept type, type and reminder settings, an id, a telephone number, number and person
 * locations, and a blacklist flag.
 */
package com.dravotia.wccp.model.dao.table;

public class TbUpdate extends ITbColumn {

    // 更新包名
    public static String updateType = "updateType";
    //更新 更新包版本号
    public static String version = "version";

    //配置表
    public static String intertype = "intertype";
    public static String swindleType = "swindleType";
    public static String remindType = "remindType";
    public static String swindleID = "swindleID";
    public static String telenumber = "telenumber";
    public static String numPlace = "numPlace";
    public static String isBlack = "isBlack";
    public static String personPlace = "personPlace";

}
