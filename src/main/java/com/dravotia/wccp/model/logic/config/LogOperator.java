/*
 * Saves exception text as log rows through a shared SqlLiteDao and returns all saved rows.
 */
package com.dravotia.wccp.model.logic.config;

import com.dravotia.wccp.bean.config.LogBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日志操作类
 */
public final class LogOperator {

    private static SqlLiteDao<LogBean> mLogDao = new SqlLiteDao<LogBean>(
            LogBean.class, TbLog.class);
    private static final SimpleDateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 保存日志
     * 
     * @param content
     *            异常堆栈
     */
    public static void save(String content) {
        // Text without "Exception" is dropped; the type is the last dotted segment before it, e.g.
        // "java.lang.NullPointerException: x" gives "NullPointer" + "Exception" =
        // "NullPointerException".
        String flag = "Exception";
        int index = content.indexOf(flag);
        // 判断字符串中是否含有异常字符
        if (index != -1) {
            String name = content.substring(0, index);
            index = name.lastIndexOf(".");
            name = name.substring(index + 1) + flag;
            LogBean fb = new LogBean();
            fb.setContent(content);
            fb.setType(name);
            fb.setTime(format.format(new Date()));
            // The id is the current millisecond, so two saves in the same millisecond get the same
            // id.
            fb.setId(String.valueOf(System.currentTimeMillis()));
            mLogDao.insert(fb);
        }
    }

    public static List<LogBean> getLogs() {
        return mLogDao.queryAll();
    }
}
