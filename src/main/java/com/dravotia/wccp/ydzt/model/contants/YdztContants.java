/*
 * Holds shared pieces of the ydzt module: a helper that asks TianDunOperator to re-authenticate
 * when a response reports an invalid account, a set of broadcast action strings, and a static
 * tab-position cache.
 */
package com.dravotia.wccp.ydzt.model.contants;

import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;

public final class YdztContants {
	
	
	/**
	 * 账户异常检测 2为异常 ，若是异常则进行鉴权。
	 * @param packet
	 */
	public final static void reAuthConnIfInvalid(Packet packet){
		// Any exception, including a ClassCastException when packet is not an HttpsPacket, is
		// printed and swallowed, so callers never see a failure from this method.
		try {
			String result = ((HttpsPacket)packet).getResult();
			// Result code "2" marks the account as invalid; calling equals on the literal also
			// makes a null result simply fall through.
			if("2".equals(result)){
				TianDunOperator.getInstance().reAuthConn();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public interface ReceiverAction{
		
		/**
		 * 舞天通事件广播
		 */
		public final static String RECV_WTT_EVENT_ACTION = "recv_wtt_event_action";
		
		/**
		 * 舞天通轨迹广播
		 */
		public final static String RECV_WTT_TRACK_ACTION = "recv_wtt_track_action";
		
		/**
		 * 舞天通导航广播
		 */
		public final static String RECV_WTT_NAVI_ACTION = "recv_wtt_navi_action";
		
		/**
		 * 通用广播消息
		 */
		public final static String RECV_COMMON_ALMSG_ACTION = "recv_com_almsg_action";
	}
	
	public static class CacheData {
		
		/**
		 * Plain static field with no synchronization, shared by every reader and writer in the
		 * process; it starts at 0.
		 */
		public static int currentTabPosition = 0;//当前所在标签页
	}
}
