package com.ec.asynchttp.http;

/**
 * 请求参数，交给 android-async-http 1.4.8 的 RequestParams：
 * put/add 字符串字段，put(key, File, contentType) 作为 multipart 文件上传。
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams() {
        super();
    }
}
