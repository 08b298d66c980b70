/*
 * Event object wrapping one isWrite string, which it stores and returns as given without checking
 * its value.
 */
package buiness.readdata.bean;

/**
 * 是否可编辑的信息
 */
public class CanEditPriceEvent {
    private String isWrite;//是否可以编辑

    public CanEditPriceEvent(String isWrite) {
        this.isWrite = isWrite;
    }

    public String getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }
}
