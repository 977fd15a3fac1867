/*
 * Serializable record of a URL, a click position and a download state. It is filled either by the
 * three-argument constructor or field by field after the no-arg one.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

public class OtherDownLoadBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String click_position;
	private String downloadState;
	public String getClick_position() {
		return click_position;
	}
	public void setClick_position(String click_position) {
		this.click_position = click_position;
	}
	public String getDownloadState() {
		return downloadState;
	}
	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}
	public OtherDownLoadBean(String url,String click_position,String downloadState){
		this.urlstr=url;
		this.click_position=click_position;
		this.downloadState=downloadState;
	}
	public OtherDownLoadBean(){
	}
	/**
	 * Public, so callers can assign it directly without going through setUrl. getUrl and setUrl
	 * read and write this same field.
	 */
	public String urlstr;
	public String getUrl() {
		return urlstr;
	}
	public void setUrl(String url) {
		this.urlstr = url;
	}
	
}
