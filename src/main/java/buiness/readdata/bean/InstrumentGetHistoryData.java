/*
 * Request body asking for one meter's readings between begin and end.
 */
package buiness.readdata.bean;

/**
 * 查询历史抄表数据的请求体。
 */
public class InstrumentGetHistoryData {
    private String meterId;
    /**
     * Nothing checks that begin precedes end; both strings are sent as given.
     */
    private String begin;
    private String end;

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
