/*
 * Holds one row of the ranged-download table: the thread, its byte range, how much of it is
 * written and the url. Downloader reads each value back with Integer.parseInt, so each field must
 * hold a plain decimal integer.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

/**
 * One thread segment of a ranged download (Tbdownload). All values are decimal text.
 * fileSize has no column, so rows read back from the table leave it null.
 */
public class DownLoadBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String thread_id;
	private String start_pos;
	private String end_pos;
	/**
	 * Bytes of the range already written. The range is finished when this equals end_pos -
	 * start_pos + 1, e.g. 333 for the range 333-665.
	 */
	private String compelete_size;
	private String url;
	private String fileSize;

	public DownLoadBean() {
		super();
	}

	/**
	 * Matches the five stored columns and leaves fileSize null. For example, thread 1 of a
	 * 1000-byte file over 3 threads is ("1", "333", "665", "0", url).
	 */
	public DownLoadBean(String thread_id, String start_pos, String end_pos,
			String compelete_size, String url) {
		super();
		this.thread_id = thread_id;
		this.start_pos = start_pos;
		this.end_pos = end_pos;
		this.compelete_size = compelete_size;
		this.url = url;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getStart_pos() {
		return start_pos;
	}

	public void setStart_pos(String start_pos) {
		this.start_pos = start_pos;
	}

	public String getEnd_pos() {
		return end_pos;
	}

	public void setEnd_pos(String end_pos) {
		this.end_pos = end_pos;
	}

	public String getCompelete_size() {
		return compelete_size;
	}

	public void setCompelete_size(String compelete_size) {
		this.compelete_size = compelete_size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
}
