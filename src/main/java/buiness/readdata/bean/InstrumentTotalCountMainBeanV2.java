/*
 * Has the same three fields as the first count result, with opjson as an untyped fastjson
 * JSONObject. As a separate class, the V2 result can change without touching the first one, and
 * keys inside opjson are not checked here.
 */
package buiness.readdata.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 抄表统计 V2 结果，opjson 原样保留由页面解析。
 */
public class InstrumentTotalCountMainBeanV2 {
    private boolean optag;
    private String opmsg;
    private JSONObject opjson;

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public JSONObject getOpjson() {
        return opjson;
    }

    public void setOpjson(JSONObject opjson) {
        this.opjson = opjson;
    }
}
