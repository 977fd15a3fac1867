package com.dravotia.wccp.model.dao.table;

public class TbMsg extends ITbColumn {

    //发送消息的ID
    public static String senderId = "senderId";
    //发送消息的用户名
    public static String senderName = "senderName";

    //接受消息的ID
    public static String recvId = "recvId";
    //接受消息的用户名
    public static String name = "name";
    //对话双方ID
    public static String uid = "uid";

    //当前用户的ID
    public static String curUserId = "curUserId";

    //消息内容
    public static String content = "content";
    // 消息 1:初始化 ，2：发送中，3：接收中，4：已读 5：发送失败
    public static String status = "status";
    //消息时间
    public static String time = "time";
    //消息是否@我
    public static String atMe = "atMe";
    // 消息类型（文字，语音，图片，视频）
    public static String contentType = "contentType";
    // 消息类型 1:用户，2：群组
    public static String msgType = "msgType";
    // 消息状态： 是否已读事情状态
    public static String readFlag = "readFlag";
}
