/*
 * Keeps process-wide values in public static fields that any class reads and writes directly.
 * CacheData holds the server address and ports, the mode switches, the device values and the
 * logged-in user. Nothing here is saved, so every value returns to its initializer when the
 * process restarts.
 */
package com.dravotia.wccp.contants;

import android.os.Build;

import com.dravotia.wccp.bean.main.Program;

import java.util.ArrayList;
import java.util.List;

public final class Contants {

	/**
	 * 是否需要系统权限，为true时媒体文件存到 /sdcard/DCIM/JMTX/
	 */
	public static boolean isNeedSystemAuthority = false;

	/**
	 * 进程内缓存的数据
	 */
	public static class CacheData {

		/**
		 * 服务器地址、https端口、推送socket端口。默认指向本机，登录配置界面可修改。
		 */
		public static String agentIp = "127.0.0.1";
		public static int agentPort = 8443;
		public static int agentSocketPort = 8444;

		/**
		 * 是否走内网代理（url中加 /tdas）
		 */
		public static boolean isNei = false;

		/**
		 * 模拟测试模式，为true时不访问服务器
		 */
		public static boolean isSimulateTest = false;

		/**
		 * 黑名单库是否已初始化
		 */
		public static boolean initBl = false;

		/**
		 * 数据来源（上报时的dataSource）
		 */
		public static String fromAndroid = "android";

		/**
		 * 系统版本（上报意见反馈时的systemVersion）
		 */
		public static int sysCode = Build.VERSION.SDK_INT;

		// 设备唯一标识（去掉"-"的uuid）
		public static String appId;
		// 设备号
		public static String deviceId;
		// 屏幕密度
		public static float density;
		// 当前版本号
		public static int versionCode;
		// 服务器上的新版本号
		public static String newVersionCode;

		/**
		 * The session values below are null until some code sets them, so every reader must handle
		 * null.
		 */
		public static String token;
		public static String account;
		public static String password;
		public static String userId;
		public static String username;

		/**
		 * 可下载的应用列表
		 */
		public static List<Program> programBeans = new ArrayList<Program>();
	}
}
