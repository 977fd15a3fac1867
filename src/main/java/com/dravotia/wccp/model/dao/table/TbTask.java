/*
 * Key strings for an assigned task. They cover the task id, the assigner's and handler's ids and
 * names, the send time, the task text and the handler's feedback text, plus one message-type key.
 */
package com.dravotia.wccp.model.dao.table;

public class TbTask extends ITbColumn {

    //任务ID
    public static String taskId = "taskId";

    //任务指派人的ID
    public static String senderId = "senderId";
    //任务指派人的用户名
    public static String senderName = "senderName";

    //任务执行人的ID
    public static String disposerId = "disposerId";
    //任务执行人的用户名
    public static String disposerName = "disposerName";

    //任务发送时间
    public static String sendTime = "sendTime";

    //指派的任务内容
    public static String taskContent = "taskContent";
    //处理反馈的内容
    public static String disposerContent = "disposerContent";

    // 消息类型 1:用户，2：群组
    public static String groupId = "msgType";
}
