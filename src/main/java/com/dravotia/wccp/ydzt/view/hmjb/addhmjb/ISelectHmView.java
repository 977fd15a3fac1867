/*
 * Callbacks the number-selection screen receives: call records to list, report success or failure,
 * and report types; it also handles plain clicks and list-item clicks.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addhmjb;

import android.view.View;
import android.widget.AdapterView;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.ydzt.bean.faceback.SwindleType;
import com.dravotia.wccp.ydzt.bean.hmjb.addhmjb.SelectBean;

import java.util.List;

public interface ISelectHmView extends IBaseView, View.OnClickListener,AdapterView.OnItemClickListener{
    void setPhoneRecord(List<SelectBean> list);
    void jbSuccess();
    void jbFailed();
    void setTypeList(List<SwindleType> list);
}
