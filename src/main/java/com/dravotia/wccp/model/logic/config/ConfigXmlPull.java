/*
 * Reads a configuration XML file with a pull parser and saves the text of twelve known elements
 * into ConfigOperator's key/value store, logging each saved pair. Element names are matched
 * case-sensitively, and any other element is ignored. The last values read are kept in static
 * fields, so every instance's getters and setters see and change the same values. Changing them
 * through a setter touches only these fields, not the database.
 */
package com.dravotia.wccp.model.logic.config;

import android.util.Xml;

import com.dravotia.wccp.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public class ConfigXmlPull {

	private static String TAG = "Login.ConfigInfo";
	/**
	 * These are shared by every instance and by setConfigInfo; each holds the text of the last
	 * matching element read, or null if none has been read yet.
	 */
	private static String ServiceIp, ServicePort, ServiceSocketPort, IsJzcxFunction, IsInhabitant, IsLodging, IsEscaped, IsCar, 
	IsTrain, IsAir, IsApplyQuery, IsZhcxFunction;

	/**
	 * Returns true when the whole file is parsed and false on any exception, including a missing
	 * file; pairs saved before the failure stay in the store.
	 */
	public static boolean setConfigInfo(String savePath) {
		boolean flag = true;
		FileInputStream fileInputStream = null;

		try {
			// 获取XmlPullParser解析器
			XmlPullParser parser = Xml.newPullParser();
			// 为Xml设置要解析的xml数据
			File file = new File(savePath);
			fileInputStream = new FileInputStream(file);
			parser.setInput(fileInputStream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 判断当前事件是否为标签开始事件
				case XmlPullParser.START_TAG:
					// 根据结点名称保存对应的配置项
					if (parser.getName().equals("ServiceIp")) {
						// nextText reads the element's text and leaves the parser on its end tag;
						// an element that contains child elements makes it throw, which ends
						// parsing with false.
						ServiceIp = parser.nextText(); // 获取该节点下的值;
						// A tag that appears twice is saved twice, so the later value wins.
						setOrUpdateValue(ConfigOperator.KEY_SERVICEIP, ServiceIp);
					} else if (parser.getName().equals("ServicePort")) {
						ServicePort = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_SERVICEPORT, ServicePort);
					} else if (parser.getName().equals("ServiceSocketPort")) {
						ServiceSocketPort = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_SERVICESOCKETPORT, ServiceSocketPort);
					} else if (parser.getName().equals("IsJzcxFunction")) {
						IsJzcxFunction = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISJZCXFUNCTION, IsJzcxFunction);
					} else if (parser.getName().equals("IsInhabitant")) {
						IsInhabitant = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISINHABITANT, IsInhabitant);
					} else if (parser.getName().equals("IsLodging")) {
						IsLodging = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISLODGING, IsLodging);
					} else if (parser.getName().equals("IsEscaped")) {
						IsEscaped = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISESCAPED, IsEscaped);
					} else if (parser.getName().equals("IsCar")) {
						IsCar = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISCAR, IsCar);
					} else if (parser.getName().equals("IsTrain")) {
						IsTrain = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISTRAIN, IsTrain);
					} else if (parser.getName().equals("IsAir")) {
						IsAir = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISAIR, IsAir);
					} else if (parser.getName().equals("IsApplyQuery")) {
						IsApplyQuery = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISAPPLYQUERY, IsApplyQuery);
					} else if (parser.getName().equals("IsZhcxFunction")) {
						IsZhcxFunction = parser.nextText();
						setOrUpdateValue(ConfigOperator.KEY_ISZHCXFUNCTION, IsZhcxFunction);
					}
					break;
				default:
					break;
				}
				// This moves past the end tag left by nextText, or on to the next event for any
				// other event.
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			// Closing in finally releases the file on success and on failure; a failed close is
			// only printed and does not change the result.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	private static void setOrUpdateValue(String key, String value) {
		// The value is saved before it is logged, so if the store throws, nothing is logged and
		// the exception reaches setConfigInfo, which returns false.
		ConfigOperator.setOrUpdateValue(key, value);
		Log.i(TAG, key + "--->>>" + value);
	}
	public String getServiceIp() {
		return ServiceIp;
	}


	/**
	 * Like the other setters here, this changes only the static field, not the stored setting.
	 */
	public void setServiceIp(String serviceIp) {
		ServiceIp = serviceIp;
	}


	public String getServicePort() {
		return ServicePort;
	}


	public void setServicePort(String servicePort) {
		ServicePort = servicePort;
	}


	public String getServiceSocketPort() {
		return ServiceSocketPort;
	}


	public void setServiceSocketPort(String serviceSocketPort) {
		ServiceSocketPort = serviceSocketPort;
	}


	public String getIsInhabitant() {
		return IsInhabitant;
	}


	public void setIsInhabitant(String isInhabitant) {
		IsInhabitant = isInhabitant;
	}


	public String getIsLodging() {
		return IsLodging;
	}


	public void setIsLodging(String isLodging) {
		IsLodging = isLodging;
	}


	public String getIsEscaped() {
		return IsEscaped;
	}


	public void setIsEscaped(String isEscaped) {
		IsEscaped = isEscaped;
	}


	public String getIsCar() {
		return IsCar;
	}


	public void setIsCar(String isCar) {
		IsCar = isCar;
	}


	public String getIsTrain() {
		return IsTrain;
	}


	public void setIsTrain(String isTrain) {
		IsTrain = isTrain;
	}


	public String getIsAir() {
		return IsAir;
	}


	public void setIsAir(String isAir) {
		IsAir = isAir;
	}


	public String getIsApplyQuery() {
		return IsApplyQuery;
	}


	public void setIsApplyQuery(String isApplyQuery) {
		IsApplyQuery = isApplyQuery;
	}
}
