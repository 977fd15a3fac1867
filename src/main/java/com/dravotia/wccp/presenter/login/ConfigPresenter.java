/*
 * Reads and writes the type-"1" server address record through ConfigOperator. After each write it
 * copies the stored ip, port and socket port into Contants.CacheData and Uri, so later connections
 * use them, then reports to the view.
 */
package com.dravotia.wccp.presenter.login;

import com.dravotia.wccp.bean.config.IpBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.logic.config.ConfigOperator;
import com.dravotia.wccp.view.login.ILoginConfigView;

public class ConfigPresenter {
    private ILoginConfigView mView;

    public ConfigPresenter(ILoginConfigView view) {
        this.mView = view;
        init();

    }

    private void init() {
    }


    public IpBean getConfig() {
        IpBean ipbean = ConfigOperator.getIpsByType(String.valueOf(1));
        return ipbean;
    }

    public void setConfig(IpBean ipbean) {
        ConfigOperator.setIp(ipbean);
        // Re-reads from storage, so the caches match what was saved.
        updateUri();
        mView.saveSuccess();
    }

    public void updateConfig(IpBean ipbean) {
        boolean result = ConfigOperator.updateByType(ipbean);
        // Runs even when the update fails, re-syncing the caches with whatever is stored.
        updateUri();
        mView.updateResult(result);
    }

    private void updateUri() {
        IpBean ipbean = getConfig();
        // With no stored record, the cached addresses stay unchanged.
        if (ipbean != null) {
            Contants.CacheData.agentIp = ipbean.getIp();
            Contants.CacheData.agentPort = ipbean.getPort();
            Contants.CacheData.agentSocketPort = ipbean.getOtherport();
            Uri.setmCtcIp(Contants.CacheData.agentIp);
            Uri.setmCtcPort(Contants.CacheData.agentPort);
            Uri.setmSocketPort(Contants.CacheData.agentSocketPort);
        }
    }
}
