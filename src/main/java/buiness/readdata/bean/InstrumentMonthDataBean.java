/*
 * Holds three values with no logic: a boolean flag, a message string and a payload typed only as
 * Object, so a reader of opjson must cast it to whatever type was stored.
 */
package buiness.readdata.bean;

public class InstrumentMonthDataBean {

    private Object opjson;
    private String opmsg;
    private boolean optag;

    public Object getOpjson() {
        return opjson;
    }

    public void setOpjson(Object opjson) {
        this.opjson = opjson;
    }

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }
}
