/*
 * Lazily created shared helper for fastjson conversions. The two parse methods log a failure and
 * return null, while serialization lets exceptions propagate to the caller.
 */
package com.ec.asynchttp.json;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.log.Log;

import java.util.List;

/**
 * JSON 与对象互转(fastjson)。解析失败时返回 null，调用方以 null 判断解析失败。
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";
    private static JsonUtils mInstance;

    public static synchronized JsonUtils shareJsonUtils() {
        if (mInstance == null)
            mInstance = new JsonUtils();
        return mInstance;
    }

    /**
     * Malformed JSON or a field that does not match clazz is caught here, logged, and returned as
     * null.
     */
    public <T> T parseJson2Obj(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseJson2Obj fail: " + e);
            return null;
        }
    }

    public <T> List<T> parseJson2List(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseJson2List fail: " + e);
            return null;
        }
    }

    /**
     * Not wrapped in try/catch, so serialization errors reach the caller.
     */
    public String parseObj2Json(Object obj) {
        return JSON.toJSONString(obj);
    }
}
