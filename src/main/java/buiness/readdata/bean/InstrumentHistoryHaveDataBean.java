/*
 * Response listing the dates that have history as plain strings in opjson.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 有历史数据的日期（yyyy-MM-dd）。
 */
public class InstrumentHistoryHaveDataBean {
    private boolean optag;
    private String opmsg;
    /**
     * opjson is null until set, and membership tests compare strings, so a date must match the
     * stored text exactly.
     */
    private List<String> opjson;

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

    public List<String> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<String> opjson) {
        this.opjson = opjson;
    }
}
