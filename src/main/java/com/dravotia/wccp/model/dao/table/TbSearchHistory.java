/*
 * Key strings for a search history entry: the search type, the keyword, the user, the last search
 * time and a repeat count.
 */
package com.dravotia.wccp.model.dao.table;

public class TbSearchHistory extends ITbColumn {

    public static String uid = "uid";

    public static String searchType = "searchType";
    public static String searchKeyWord = "searchKeyWord";
    public static String userId = "userId";
    public static String lastTime = "lastTime";
    public static String times = "times";
}
