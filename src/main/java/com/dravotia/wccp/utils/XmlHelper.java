/*
 * Parses an XML stream into a list of Program objects, one for each program element. Child element
 * names are compared without regard to case and are read only while a program element is open.
 * Unrecognized children are ignored. The stream is closed once the parser reaches the end of the
 * document.
 */
package com.dravotia.wccp.utils;

import android.util.Xml;

import com.dravotia.wccp.bean.main.Program;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlHelper {
	
	public static List<Program> readXML(InputStream inStream) throws Exception{
		XmlPullParser pullParser = Xml.newPullParser();// 创建一个pull解析器
		pullParser.setInput(inStream, "UTF-8");// 设置pull解析器的数据源
		int event = pullParser.getEventType();
		// Non-null only between a program start tag and its end tag, so child tags outside a
		// program are ignored.
		Program program = null;
		List<Program> Programs = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				Programs = new ArrayList<Program>();// 初始化Programs
				break;
			case XmlPullParser.START_TAG:// 开始元素事件
				String name = pullParser.getName();
				if (name.equalsIgnoreCase("program")) {
					program = new Program();
				} else if(program != null){
					if (name.equalsIgnoreCase("name")) {
						// nextText returns the element's text and leaves the parser on its end
						// tag.
						program.setName(pullParser.nextText());
					}else if (name.equalsIgnoreCase("versionCode")) {
						program.setVersionCode(pullParser.nextText());
					}else if (name.equalsIgnoreCase("versionName")) {
						program.setVersionName(pullParser.nextText());
					}else if (name.equalsIgnoreCase("downloadFileName")) {
						program.setDownloadFileName(pullParser.nextText());
					}else if (name.equalsIgnoreCase("iconDownloadPath")) {
						program.setDownloadIcon(pullParser.nextText());
					}else if (name.equalsIgnoreCase("briefIntroduction")) {
						program.setBriefIntroduction(pullParser.nextText());
					}else if (name.equalsIgnoreCase("downloadDescription")) {
						program.setDownloadDescription(pullParser.nextText());
					}else if (name.equalsIgnoreCase("newdownloadDes")) {
						program.setNewdownloadDes(pullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:// 结束元素事件
				if (pullParser.getName().equalsIgnoreCase("program")) {
					if(program != null){
						// A program is added only when its end tag is reached, so an element that
						// is never closed is not returned.
						Programs.add(program);
						program = null;
					}
				}
				break;
			}
			event = pullParser.next();// 让解析器指向下一个元素
		}
		// Reached only after END_DOCUMENT; a parser exception propagates before this close.
		inStream.close();

		return Programs;
	}

}
