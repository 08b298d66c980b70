/*
 * Holds a boolean flag, a message string and one InstrumentExTreeNode value. It has the same
 * three-field shape as the Object-typed holder, but the concrete payload type means the getter
 * needs no cast.
 */
package buiness.readdata.bean;

public class InstrumentUnitExceptionBean {

    private boolean optag;
    private String opmsg;
    private InstrumentExTreeNode opjson;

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

    public InstrumentExTreeNode getOpjson() {
        return opjson;
    }

    public void setOpjson(InstrumentExTreeNode opjson) {
        this.opjson = opjson;
    }
}
