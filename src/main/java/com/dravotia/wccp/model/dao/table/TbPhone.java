package com.dravotia.wccp.model.dao.table;

public class TbPhone extends ITbColumn {
    // 电话
    public static String phoneNum = "phoneNum";
    // 人员归属地
    public static String personPlace = "personPlace";
    // 归属地
    public static String address = "address";
    // 接警时间
    public static String time = "time";
    //查询类型 短信 1 电话2  可疑人3
    public static String type = "type";
}
