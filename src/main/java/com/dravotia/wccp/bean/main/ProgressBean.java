/*
 * Pairs the bytes written so far with the total size of one download. Both are int, so a size
 * above Integer.MAX_VALUE does not fit.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

/**
 * Bytes done and total bytes of one running download.
 */
public class ProgressBean extends Bean {

	private static final long serialVersionUID = 1L;
	private int completeSize;
	private int fileSize;

	/**
	 * There is no no-argument constructor, so both values must be known when the bean is created.
	 */
	public ProgressBean(int completeSize, int fileSize) {
		super();
		this.completeSize = completeSize;
		this.fileSize = fileSize;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
