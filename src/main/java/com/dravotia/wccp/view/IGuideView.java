/*
 * Marker view type for the welcome screen that adds nothing to IBaseView.
 */
package com.dravotia.wccp.view;

public interface IGuideView extends IBaseView {
}
