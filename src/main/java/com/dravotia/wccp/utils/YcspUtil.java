/*
 * Maps status codes to Chinese display labels; any code that is not listed gives an empty string.
 */
package com.dravotia.wccp.utils;

public class YcspUtil {
	
	/**
	 * Compares strings exactly, so " 1" gives an empty string, and a null state throws.
	 */
	public static String handleChuLi(String state){
		String res = "";
		if(state.equals("0")){
			res = "未处理";
		}else if(state.equals("1")){
			res = "处理中";
		}else if(state.equals("2")){
			res = "处理结束";
		}
		return res;
	}
	
	public static String handleJinji(int state){
		String res = "";
		String jinjiState = String.valueOf(state);
		if(jinjiState.equals("1")){
			res = "正常";
		}else if(jinjiState.equals("4")){
			res = "紧急流程";
		}
		return res;
	}

}
