/*
 * Holds one reported recording as five strings and an int, all filled by setters after the default
 * constructor. Nothing here links filePath to name, or time to creatTime.
 */
package com.dravotia.wccp.ydzt.bean.hmjb;

import com.dravotia.wccp.bean.Bean;

/**
 * A reported voice recording. filePath, name and time are stored in TbYyjb; timeLen (seconds)
 * and creatTime describe the picked file.
 */
public class YyjbBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String filePath;
	private String name;
	private String time;
	/**
	 * Starts at 0 until set, while the string fields start as null.
	 */
	private int timeLen;
	private String creatTime;
	private String dataSource;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
