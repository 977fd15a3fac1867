/*
 * Serializes any object to a JSON string through fastjson's JSONObject.toJSONString.
 */
package com.dravotia.wccp.utils;

import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

	/**
	 * 描述：对象转Json格式字符串.
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJsonString(Object obj) {
		return JSONObject.toJSONString(obj);
	}

}
