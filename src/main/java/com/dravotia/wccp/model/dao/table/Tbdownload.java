package com.dravotia.wccp.model.dao.table;

/**
 * 下载业务对应的存储表
 */
public class Tbdownload extends ITbColumn {

    // url 唯一标识
    public static String url = "urlstr";

    // 多线程下载 执行下载线程的 id
    public static String thread_id = "tread_id";


    // 多线程下载 当前执行线程的下载路径
    public static String start_pos = "start_pos";

    // 线程下载路径 结束位置
    public static String end_pos = "end_pos";

    // 多线程下载 完成百分比
    public static String compelete_size = "compelete_size";
}
