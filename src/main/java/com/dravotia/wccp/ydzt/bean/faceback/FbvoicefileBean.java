/*
 * Holds one recorded call: the account, the calling and called numbers, the call time, the length,
 * the recording's path and name, and a data source. All eight values come through the single
 * constructor, and setters can replace them later. Nothing is checked, so a path to a missing file
 * or a negative length is stored as given.
 */
package com.dravotia.wccp.ydzt.bean.faceback;

import com.dravotia.wccp.bean.Bean;

/**
 * Voice recording report: the fields are posted with the file as a multipart upload.
 */
public class FbvoicefileBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String appAccount;
	private String callNum;
	private String calledNum;
	private String callTime;
	/**
	 * The only numeric field; the others are kept as text.
	 */
	private int voiceLen;
	/**
	 * file is the path and fileName is a separate name. They are set independently, so nothing
	 * here keeps them in agreement.
	 */
	private String file;
	private String fileName;
	private String dataSource;

	/**
	 * @param voiceLen
	 *            recording length in seconds
	 * @param file
	 *            path of the recording to upload
	 */
	public FbvoicefileBean(String appAccount, String callNum, String calledNum,
			String callTime, int voiceLen, String file, String fileName,
			String dataSource) {
		super();
		this.appAccount = appAccount;
		this.callNum = callNum;
		this.calledNum = calledNum;
		this.callTime = callTime;
		this.voiceLen = voiceLen;
		this.file = file;
		this.fileName = fileName;
		this.dataSource = dataSource;
	}

	public String getAppAccount() {
		return appAccount;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}

	public String getCallNum() {
		return callNum;
	}

	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}

	public String getCalledNum() {
		return calledNum;
	}

	public void setCalledNum(String calledNum) {
		this.calledNum = calledNum;
	}

	public String getCallTime() {
		return callTime;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}

	public int getVoiceLen() {
		return voiceLen;
	}

	public void setVoiceLen(int voiceLen) {
		this.voiceLen = voiceLen;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
