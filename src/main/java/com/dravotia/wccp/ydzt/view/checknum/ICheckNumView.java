/*
 * Contract the number-check presenter uses to drive the check screen: progress dialog, result and
 * no-record panels, the list of matching numbers, and clearing the in-progress flag. The view also
 * handles clicks.
 */
package com.dravotia.wccp.ydzt.view.checknum;

import android.view.View;

import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.view.IBaseView;

import java.util.List;

public interface ICheckNumView extends IBaseView, View.OnClickListener {

    void showToast(String msg);

    void showProDialog();

    void dismissProDialog();

    void dismissCheckResult();

    void setCheckResult(UpDateNumBean upDateNumBean, String organizName, int matchFlag);

    void setCheckResult(String checkPhone, int matchFlag);

    /**
     * Lets the presenter allow another check request once the current one has finished.
     */
    void setIsCheckFalse();

    void noPhoneRecord();

    void dismissNoPhoneRecordLayout();

    void dismissSamePhoneListView();

    void setSamePhoneList(List<UpDateNumBean> list);
}
