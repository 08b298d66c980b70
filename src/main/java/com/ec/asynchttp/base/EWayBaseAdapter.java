/*
 * Holds an untyped List as adapter data for subclasses, which supply the BaseAdapter view methods.
 */
package com.ec.asynchttp.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class EWayBaseAdapter extends BaseAdapter {

    public List mDatas;

    public void setData(List mDatas) {
        this.mDatas = mDatas;
    }

    public List getDatas() {
        return this.mDatas;
    }
}
