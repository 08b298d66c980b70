/*
 * Abstract base for string-response callbacks whose success and failure hooks do nothing by
 * default, so subclasses override only the hooks they need.
 */
package com.ec.asynchttp.callback;

import com.ec.asynchttp.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 字符串回调的基类：响应体按字符集(默认 UTF-8)解码成字符串后交给
 * onSuccess/onFailure；这里的实现什么都不做，子类覆盖时先调用 super。
 */
public abstract class EWayHttpCallBack extends TextHttpResponseHandler {

    public EWayHttpCallBack() {
        super();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
