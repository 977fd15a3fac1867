/*
 * Adds only a time key to the inherited id.
 */
package com.dravotia.wccp.model.dao.table;

public class TbApkDownLoad extends ITbColumn {
    public static String time = "time";
}
