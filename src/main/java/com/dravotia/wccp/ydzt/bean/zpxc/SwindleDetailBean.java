package com.dravotia.wccp.ydzt.bean.zpxc;

import com.dravotia.wccp.bean.Bean;

/**
 * One image/text group of a publicity item (fileGroupList). fileNames holds the image
 * names separated by '#'.
 */
public class SwindleDetailBean extends Bean {

	private static final long serialVersionUID = 1L;
	private String fileNames;
	private String remark;

	public String getFileNames() {
		return fileNames;
	}

	public void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
