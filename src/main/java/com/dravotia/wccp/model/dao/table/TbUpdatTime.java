/*
 * Holds one update-time key, stored as "updatetime".
 */
package com.dravotia.wccp.model.dao.table;

public class TbUpdatTime extends ITbColumn {
    //更新时间
    public static String firstUpTime = "updatetime";
}
