/*
 * Key strings for one group chat message: sender uid, group id, content, status, message type and
 * an attached file id.
 */
package com.dravotia.wccp.model.dao.table;

public class TbGroupChatInfo extends ITbColumn {
    // fromId
    public static String uid = "uid";
    // groupId
    public static String groupId = "groupId";
    // 消息内容
    public static String content = "content";
    // 消息 1:成功 ，2：失败，3：转发
    public static String status = "status";
    // 消息类型（文字，语音，图片）
    public static String type = "type";
    //文件ID
    public static String fileId = "fileId";
}
