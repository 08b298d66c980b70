/*
 * Holds a single string flag, which is set through the constructor or the setter and read back
 * with getmFlag.
 */
package com.netease.nim.demo.session.bean;

public class ShawLoadingBean {
    private String mFlag;

    public ShawLoadingBean(){}

    public ShawLoadingBean(String mFlag) {
        this.mFlag = mFlag;
    }

    public String getmFlag() {
        return mFlag;
    }

    public void setmFlag(String mFlag) {
        this.mFlag = mFlag;
    }
}
