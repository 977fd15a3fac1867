/*
 * Key strings for a download entry: URL, download state and clicked list position.
 */
package com.dravotia.wccp.model.dao.table;

public class TbotherDownLoad extends ITbColumn {

    public static String urlstr = "urlstr";
    public static String downloadState = "downloadState";
    public static String click_position = "click_position";
}
