package com.dravotia.wccp.model.logic.login;

import com.dravotia.wccp.model.logic.Uri;

/**
 * Each getter appends a "method=" query parameter straight onto a base string from Uri, with no
 * separator, so that base must already end where a parameter can follow.
 */
public class FeedBackUri extends Uri{

	/**
	 * @Title: getfeedIntercept
	 * @return: String
	 */
	public static String getfeedIntercept() {
		String urlStr = getfeednumUri() + "method=feedbackIntercept";
		return urlStr;

	}

	/**
	 * @Title: getAddfeedIntercept
	 * @Description: 新增截图反馈
	 * @return: String
	 */
	public static String getAddfeedIntercept() {
		String urlStr = getfeednumUri() + "method=addInterceptRecord";
		return urlStr;

	}
	
	/**
	 * @Title: getfbSwindleNum
	 * @Description: 欺诈反馈
	 * @return: String
	 */
	public static String getfbSwindleNum() {
		String urlStr = getfeednumUri() + "method=fbSwindleNum";
		return urlStr;

	}
	/**
	 * @Title: getfbSuggestion
	 * @Description: 意见反馈
	 * @return: String
	 */
	public static String getfbSuggestion() {
		String urlStr = getfeednumUri() + "method=fbSuggestion";
		return urlStr;

	}
	/**
	 * @Title: getSwindleTypesUri
	 * @Description: 常见欺诈类型查询
	 * @return: String
	 */
	public static String getSwindleTypesUri() {
		String urlStr = getfeednumUri() + "method=getSwindleTypes";
		return urlStr;

	}
	/**
	 * @Title: fbVoiceFileUri
	 * @Description: 语音文件上传
	 * @return: String
	 */
	public static String fbVoiceFileUri() {
		String urlStr = getfeednumUri() + "method=fbVoiceFile";
		return urlStr;

	}

	/**
	 * @Title: getyjfkbyappId
	 * @Description: 意见反馈查询
	 * @return: String
	 */
	public static String getyjfkbyappId() {
		String urlStr = getfeednumUri() + "method=getFbSuggestionByAppId";
		return urlStr;

	}

	/**
	 * @Title: getfbCheckNum
	 * @Description: 新增卡口反馈
	 * @return: String
	 */
	public static String getfbCheckNum() {
		// This is the only getter here built on getchecknumUri instead of getfeednumUri, so it
		// follows a different base.
		String urlStr = getchecknumUri() + "method=addCheckRecord";
		return urlStr;

	}
	
	

}
