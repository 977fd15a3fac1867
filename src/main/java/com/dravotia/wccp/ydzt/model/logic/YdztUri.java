/*
 * Builds request addresses for number lookup, event and warning lists, and LBS location. Each
 * address joins the inherited scheme, host and port fields with one of three servlet paths and a
 * method query value.
 */
package com.dravotia.wccp.ydzt.model.logic;

import com.dravotia.wccp.model.logic.Uri;

public class YdztUri extends Uri{

	private static final String AGCX_URI = "/wccpproxy/casecenter.sv?";
	
	private static final String WTT_URI = "/wccpproxy/wtt.sv?";
	
	private static final String LBSDW_URI = "/wccpproxy/lbs.sv?";
	
 	private static String getAgcxBaseUri(){		
		// No separator is inserted between mHttps and mCtcIp; only ':' goes before the port. Each
		// path ends in '?', so callers append "method=..." directly.
		return mHttps +mCtcIp + ":"+ mCtcPort + AGCX_URI;
	}
 	
	private static String getWttBaseUri(){		
		return mHttps +mCtcIp + ":"+ mCtcPort + WTT_URI;
	}
	
	private static String getLbsBaseUri(){		
		return mHttps +mCtcIp + ":"+ mCtcPort + LBSDW_URI;
	}

	//身份认证
	public static String getHmlbRelatedUri(){
		return getAgcxBaseUri() +"method=queryNumberForOutsideAuth";
	}
	
	//获取号码列表
	public static String getHmlbUri(){
		return getAgcxBaseUri() +"method=queryNumberList";
	}
	
	//获取事件信息
	public static String getSjxxUri(){
		return getWttBaseUri() +"method=queryEventList";
	}
	
	//更新事件信息
	public static String getGxsjxxUri(){
		return getWttBaseUri() +"method=updateEventInfo";
	}
	
	//LBS精准定位
	public static String getLbsDwUri(){
		// Only this address uses the LBS path; the others use the case-center or wtt path.
		return getLbsBaseUri() +"method=locationImmediate";
	}
	
	//预警报告
	public static String getYjbgUri(){
		return getWttBaseUri() +"method=queryWttWarningList";
	}
	
	//事件跟踪
	public static String getSjgjUri(){
		return getWttBaseUri() +"method=queryEventTrackList";
	}
	
	//事件标记
	public static String getEventMarkUri(){
		return getWttBaseUri() +"method=getEventMarkList";
	}
}
