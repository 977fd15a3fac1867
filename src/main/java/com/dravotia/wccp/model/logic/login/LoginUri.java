/*
 * Builds the request addresses for the login, registration, update and notice calls by appending a
 * fixed method parameter, or for the two update files a fixed path, to a base address from the Uri
 * class. No method adds a separator, so each base string is used exactly as returned.
 */
package com.dravotia.wccp.model.logic.login;

import com.dravotia.wccp.model.logic.Uri;

/**
 * ClassName: LoginUri <br/>
 * Function: 获取各个接口的URl <br/>
 */
public class LoginUri extends Uri {

	/**
	 * getLoginUri:登录地址. <br/>
	 * 
	 * @return
	 */
	public static String getLoginUri() {
		String urlStr = getBaseAuthUri() + "method=userLogin";
		return urlStr;
	}

	/**
	 * getLoginOutUri:登出地址. <br/>
	 * 
	 * @return
	 */
	public static String getLoginOutUri() {
		String urlStr = getBaseAuthUri() + "method=userLogout";
		return urlStr;
	}

	/**
	 * Remote name of the version file; LoginOperator saves the download under the same file name.
	 */
	public static String getProgramVersion() {
		String urlStr = getdownloadUri()
				+ "/wccpproxy/mobile/dravotia-updater-service/zcwccp-versons.xml";
		return urlStr;
	}

	/**
	 * Same layout as getProgramVersion, pointing to the configuration file instead.
	 */
	public static String getProgramConfig() {
		String urlStr = getdownloadUri()
				+ "/wccpproxy/mobile/dravotia-updater-service/zcwccp-configuration.xml";
		return urlStr;
	}

	/**
	 * Starts from its own base address rather than the auth base, as do getcolAppLoc, getRegister,
	 * getSwindlePubUri and addPublicityReadCountUri.
	 */
	public static String getSysUpDate() {
		String urlStr = getitcUpUri() + "method=itcUpd";
		return urlStr;
	}

	public static String getAuthUri() {
		String urlStr = getBaseAuthUri() + "method=authConn";
		return urlStr;
	}

	public static String getcolAppLoc() {
		String urlStr = getcolappUri() + "method=colAppLoc";
		return urlStr;
	}

	public static String getRegister() {
		String urlStr = getRegisterUri() + "method=userRegister";
		return urlStr;
	}

	/**
	 * Shares the auth base with login, logout and authorization, so a change to getBaseAuthUri
	 * moves all four addresses.
	 */
	public static String getCheckUsrUri() {
		String urlStr = getBaseAuthUri() + "method=userRegisterCheck";
		return urlStr;
	}

	/**
	 * @Title: getSwindlePubUri
	 * @Description: 反诈公告
	 * @return String
	 */
	public static String getSwindlePubUri() {
		String urlStr = getBaseSwindlePubUri() + "method=getSwindlePublicities";
		return urlStr;
	}

	/**
	 * @Title: addPublicityReadCountUri
	 * @Description: 阅读公告反馈
	 * @return String
	 */
	public static String addPublicityReadCountUri() {
		String urlStr = getBaseAddPublicityReadCountUri()
				+ "method=addPublicityReadCount";
		return urlStr;
	}
}
