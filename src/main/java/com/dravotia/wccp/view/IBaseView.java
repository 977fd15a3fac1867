/*
 * Common view contract that exposes the activity hosting the view.
 */
package com.dravotia.wccp.view;

import android.app.Activity;

public interface IBaseView {
	Activity getContext();
}
