/*
 * A plain holder for a title and URL pair, with getters and setters that do no checks; each field
 * is null until set.
 */
package com.ec.model;

/**
 * 云信消息 params 字段解析出的参数：页面标题和地址。
 */
public class EwayNimParamsBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
