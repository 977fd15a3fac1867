/*
 * Serializable record of one label and two int icon values, read and written through plain
 * accessors and rendered as text by toString.
 */
package com.dravotia.wccp.bean.more;

import com.dravotia.wccp.bean.Bean;

/**
 * 更多界面的list数据bean
 */
public class MoreListItemBean extends Bean {

	private static final long serialVersionUID = 1L;
	
	//功能文字
	private String mFunction;
	//灰色icon
	private int mIcon;
	//选中icon
	private int mPic;
	public String getFunction() {
		return mFunction;
	}
	public void setFunction(String function) {
		this.mFunction = function;
	}
	public int getIcon() {
		return mIcon;
	}
	public void setIcon(int icon) {
		this.mIcon = icon;
	}
	public int getPic() {
		return mPic;
	}
	public void setPic(int pic) {
		this.mPic = pic;
	}
	@Override
	public String toString() {
		return "MoreListItemBean [mFunction=" + mFunction + ", mIcon=" + mIcon
				+ ", mPic=" + mPic + "]";
	}
	
}
