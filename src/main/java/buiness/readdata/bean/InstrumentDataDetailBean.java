/*
 * Detail response for one meter that wraps the same row type the paged list uses.
 */
package buiness.readdata.bean;

/**
 * 仪表详情（/energy/meter/detail）。
 */
public class InstrumentDataDetailBean {
    private boolean optag;
    private String opmsg;
    /**
     * Reusing InstrumentListDataBean's RowsBean means detail and list rows share one field set;
     * opjson is null until set.
     */
    private InstrumentListDataBean.OpjsonBean.RowsBean opjson;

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

    public InstrumentListDataBean.OpjsonBean.RowsBean getOpjson() {
        return opjson;
    }

    public void setOpjson(InstrumentListDataBean.OpjsonBean.RowsBean opjson) {
        this.opjson = opjson;
    }
}
