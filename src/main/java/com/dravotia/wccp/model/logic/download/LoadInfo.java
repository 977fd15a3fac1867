package com.dravotia.wccp.model.logic.download;

/**
 * Size of a download and how much of it is already written, as worked out before it starts.
 * complete equal to a non-zero fileSize means the file is already complete.
 */
public class LoadInfo {

	private int fileSize;// 文件大小
	private int complete;// 已完成大小
	private String urlstr;// 下载地址

	public LoadInfo(int fileSize, int complete, String urlstr) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstr = urlstr;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}

	public String getUrlstr() {
		return urlstr;
	}

}
