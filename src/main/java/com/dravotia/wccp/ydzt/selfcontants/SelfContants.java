package com.dravotia.wccp.ydzt.selfcontants;

import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;

import java.util.List;

public final class SelfContants  {
    public static class CacheData{
        public static List<SwindleItemBean> publicityLists = null;
    }
    public SelfContants() {
    }
}
