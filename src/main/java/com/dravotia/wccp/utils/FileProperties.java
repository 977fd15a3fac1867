/*
 * Plain holder describing a file produced by FileUtils encryption or decryption: its full path,
 * byte length, start offset and content bytes.
 */
package com.dravotia.wccp.utils;

public class FileProperties {

	/**
	 * 文件全路径
	 */
	private String fileFullName;
	/**
	 * 文件大小
	 */
	private int file_length;
	/**
	 * 文件存放的起始位置
	 */
	private int start_index;
	/**
	 * 文件内容
	 */
	private byte[] bitmap;

	public int getStart_index() {
		return start_index;
	}

	public void setStart_index(int start_index) {
		this.start_index = start_index;
	}

	public int getFile_length() {
		return file_length;
	}

	public void setFile_length(int file_length) {
		this.file_length = file_length;
	}

	/**
	 * Neither xorEncrypt nor xorDecrypt sets these bytes, so they stay null in those results.
	 */
	public byte[] getBitmap() {
		return bitmap;
	}

	public void setBitmap(byte[] bitmap) {
		this.bitmap = bitmap;
	}

	public String getFileFullName() {
		return fileFullName;
	}

	public void setFileFullName(String fileFullName) {
		this.fileFullName = fileFullName;
	}

}
