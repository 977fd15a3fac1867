/*
 * Holds one grid entry's text and int icon value as an IMeta subtype, with Key set to the simple
 * class name for tagging such entries.
 */
package com.dravotia.wccp.view.meta;

import com.dravotia.wccp.view.IMeta;

/**
 * 描 述：Grid数据类型
 */
public class TbGridItem extends IMeta {

	private static final long serialVersionUID = 1L;

	public static final String Key=TbGridItem.class.getSimpleName();

	private String mTxt;
	private int mIcon;

	public String getTxt() {
		return mTxt;
	}

	public void setTxt(String txt) {
		this.mTxt = txt;
	}

	public int getIcon() {
		return mIcon;
	}

	public void setIcon(int icon) {
		this.mIcon = icon;
	}
}
