/*
 * Plain data holder pairing an int drableid with a String name, each exposed through a getter and
 * setter with no checks.
 */
package com.dravotia.wccp.ydzt.view.index.bean;

/**
 * 类描述 首页-gridView数据类
 */

public class IndexGridBean {
    private int drableid;
    private String name;

    public int getDrableid() {
        return drableid;
    }

    public void setDrableid(int drableid) {
        this.drableid = drableid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
