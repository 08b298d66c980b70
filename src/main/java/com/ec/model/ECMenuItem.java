/*
 * A plain holder pairing an icon resource id with a text label, each set and read through
 * accessors.
 */
package com.ec.model;

/**
 * 侧边菜单的一项：图标资源 id 和文字。
 */
public class ECMenuItem {
    private int iconId;
    private String text;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
