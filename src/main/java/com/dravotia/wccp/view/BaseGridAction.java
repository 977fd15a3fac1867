/*
 * Abstract grid entry holding an icon, a name and an action. The icon and name are set directly or
 * looked up from resource ids through the context given at construction, and subclasses define
 * execute.
 */
package com.dravotia.wccp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class BaseGridAction {
	protected Context mContext;
	protected Drawable mIcon;
	protected String mName;
	public BaseGridAction(Context c){
		mContext = c;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}

	public void setIconId(int iconId) {
		mIcon = mContext.getResources().getDrawable(iconId);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setNameId(int nameId) {
		mName = mContext.getResources().getString(nameId);
	}

	public abstract void execute();
}
