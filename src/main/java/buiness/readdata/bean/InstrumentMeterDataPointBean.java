/*
 * Holds one chart point: a name with target and actual values.
 */
package buiness.readdata.bean;

/**
 * 图表上的一个点：名称、指标、实际值。
 */
public class InstrumentMeterDataPointBean {
    private String dataname;
    /**
     * Both are primitive doubles defaulting to 0.0, so an unset value reads as 0.0 rather than
     * null and cannot be told apart from a real zero.
     */
    private double target;
    private double actual;

    public String getDataname() {
        return dataname;
    }

    public void setDataname(String dataname) {
        this.dataname = dataname;
    }

    public double getTarget() {
        return target;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    public double getActual() {
        return actual;
    }

    public void setActual(double actual) {
        this.actual = actual;
    }
}
