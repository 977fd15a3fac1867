/*
 * Key strings for one chat message record. They cover who sent and received it, or which group
 * received it, the uid of the conversation pair, the current user, and the message body. They also
 * cover delivery status, time, content type, read flag, file transfer state and file id, and a
 * phone number. The fields are non-final statics, so reassigning one changes the key for all code
 * that reads it.
 */
package com.dravotia.wccp.model.dao.table;

public class TbChat extends ITbColumn {

    // 发送消息的ID
    public static String senderId = "senderId";
    // 发送消息的用户名
    public static String senderName = "senderName";

    // 接受消息的ID
    public static String recvId = "recvId";
    // 接受消息的用户名
    public static String recvName = "recvName";
    // 接受消息的群组ID
    public static String groupId = "groupId";
    // 接受消息的群组名称
    public static String groupName = "groupName";
    // 对话双方ID
    public static String uid = "uid";

    // 当前用户的ID
    public static String curUserId = "curUserId";

    // 消息内容
    public static String content = "content";
    // 消息 1:成功 ，2：失败，3：转发
    public static String status = "status";
    // 消息时间
    public static String time = "time";
    //消息类型（文字，语音，图片）
    public static String contentType = "contentType";
    // 消息状态： 是否已读事情状态
    public static String readFlag = "readFlag";
    // 消息接收类型，0：接收，1：发送
    public static String imType = "type";


    //文件发送和接受者 状态，0：初始化，1：接受状态，2:接受完毕，3：发送中，4：发送结束
    public static String source = "source";
    //文件ID
    public static String fileId = "fileId";
    //消息电话号码
    public static String senderNum = "senderNum";


}
