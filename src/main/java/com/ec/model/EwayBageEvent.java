/*
 * Carries a single string flag, set through the constructor or the setter and read back with
 * getmFlag.
 */
package com.ec.model;

public class EwayBageEvent {
    private String mFlag;

    public EwayBageEvent() {
    }

    public EwayBageEvent(String flag) {
        this.mFlag = flag;
    }

    public String getmFlag() {
        return mFlag;
    }

    public void setmFlag(String mFlag) {
        this.mFlag = mFlag;
    }
}
