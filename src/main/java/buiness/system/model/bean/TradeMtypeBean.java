/*
 * A bean holding one industry-type name.
 */
package buiness.system.model.bean;

/**
 * 行业类型
 */
public class TradeMtypeBean {

    private String tradetypename;

    public String getTradetypename() {
        return tradetypename;
    }

    public void setTradetypename(String tradetypename) {
        this.tradetypename = tradetypename;
    }

    /**
     * Shows the single field, e.g. "TradeMtypeBean [tradetypename=null]" when unset.
     */
    @Override
    public String toString() {
        return "TradeMtypeBean [tradetypename=" + tradetypename + "]";
    }
}
