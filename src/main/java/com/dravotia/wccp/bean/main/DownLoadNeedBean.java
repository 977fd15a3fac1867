/*
 * Bundles the three inputs of a download job as text. The only constructor takes all three, so
 * there is no empty form of this bean.
 */
package com.dravotia.wccp.bean.main;

import com.dravotia.wccp.bean.Bean;

/**
 * What DownLoadService needs to start a download: url, local file and thread count (as text).
 */
public class DownLoadNeedBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String urlstr;
	private String localfile;
	/**
	 * The thread count is kept as text. Whoever builds the download must turn it into an int, and
	 * a value that is not a number fails there.
	 */
	private String threadcount;

	public DownLoadNeedBean(String urlstr, String localfile, String threadcount) {
		super();
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
	}

	public String getUrlstr() {
		return urlstr;
	}

	public void setUrlstr(String urlstr) {
		this.urlstr = urlstr;
	}

	public String getLocalfile() {
		return localfile;
	}

	public void setLocalfile(String localfile) {
		this.localfile = localfile;
	}

	public String getThreadcount() {
		return threadcount;
	}

	public void setThreadcount(String threadcount) {
		this.threadcount = threadcount;
	}
}
