/*
 * Lazily created singleton PushBuilder that sends request packets and reports unmatched pushes to
 * observers. Send methods fill a packet, stamp a rid code from the constants below and hand it to
 * the inherited pushData. dealOtherData turns an unmatched push into a PushPacket with rid 0 and
 * passes it to retnObserver. Its codes hold the same values as TianDunPushBuilder's.
 */
package com.dravotia.wccp.ydzt.model.socket;

import com.dravotia.wccp.model.packet.push.PushPacket;
import com.dravotia.wccp.model.socket.PushBuilder;
import com.dravotia.wccp.ydzt.model.packet.push.PushHmTabPacket;
import com.dravotia.wccp.ydzt.model.packet.push.PushHmlbNewMsgPacket;
import com.dravotia.wccp.ydzt.model.packet.push.PushSjxxSeachPacket;

public class YdztPushBuilder extends PushBuilder{

    /**
     * volatile keeps the unlocked null check from seeing a builder whose init() writes are not yet
     * visible.
     */
    private static volatile YdztPushBuilder instance;
    private static Object lock = new Object();

    public static YdztPushBuilder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The builder is initialized before it is published, so getInstance never
                    // returns one that skipped init(); a throw leaves instance null for a later
                    // retry.
                    YdztPushBuilder builder = new YdztPushBuilder();
                    builder.init();
                    instance = builder;
                }
            }
        }

        return instance;
    }


    /**
     * 实时跟踪
     */
    public static final int PUSH_CODE_TRACK_CURRENT = 12008;
    /**
     * 推送导航信息
     */
    public static final int PUSH_CODE_NAVI_NOTIFI = 12007;
    /**
     * 推送跟踪信息
     */
    public static final int PUSH_CODE_TRACK_NOTIFI = 12009;
    /**
     * 推送实时预警消息
     */
    public static final int PUSH_CODE_RTWAlERM_NOTIFI = 12006;
    /**
     * 实时预警当前推送
     */
    public static final int PUSH_CODE_RTWAlERM_CURRENT = 12005;
    /**
     * 推送当前事件
     */
    public static final int PUSH_CODE_EVENT_CURRENT = 12010;
    /**
     * 推送事件提醒
     */
    public static final int PUSH_CODE_EVENT_NOTIFI = 12011;
    /**
     * 推送定时定位信息
     */
    public static final int PUSH_CODE_DSDW = 12001;
    /**
     * 通知活动状态请求
     */
    public static final int PUSH_CODE_CURRENT_TAB = 12002;
    /**
     * 推送历史事件查询
     */
    public static final int PUSH_CODE_HISTORY_QUERY = 12003;
    /**
     * 推送号码列表新标签状态消息
     */
    public static final int PUSH_CODE_HMLB_NEWMSG = 12004;


    /**
     * 处理其他推送数据
     * @param msgBody
     */
    @Override
    public void dealOtherData(String msgBody) {
        // Observers get a new PushPacket with rid 0, which lies outside the 12001 to 12011 codes,
        // so it can be told apart from coded pushes; msgBody is not read.
        PushPacket data = new PushPacket();

        int msgtype = 0;

        data.setRid(msgtype);
        retnObserver(data);

    }

    public void PushSearchRequest(String startTime, String endTime,
                                  String eventKinds, String readStates) {
        // endTime maps to the stop-time field; the strings go out unchecked under rid 12003.
        PushSjxxSeachPacket packet = new PushSjxxSeachPacket();
        packet.setStartTime(startTime);
        packet.setStopTime(endTime);
        packet.setEventKinds(eventKinds);
        packet.setReadState(readStates);
        packet.setRid(PUSH_CODE_HISTORY_QUERY);

        pushData(packet);
    }

    public void pushHmTabId(int tabId) {
        PushHmTabPacket ack = new PushHmTabPacket();

        ack.setTabId(tabId);
        ack.setRid(PUSH_CODE_CURRENT_TAB);

        pushData(ack);
    }

    /**
     * hasNewMsg is sent as given under rid 12004, with no check on number.
     */
    public void pushHmlbNewMsg(String number, boolean hasNewMsg) {

        PushHmlbNewMsgPacket ack = new PushHmlbNewMsgPacket();

        ack.setNumber(number);
        ack.setHasNewMsg(hasNewMsg);

        ack.setRid(PUSH_CODE_HMLB_NEWMSG);

        pushData(ack);
    }

}
