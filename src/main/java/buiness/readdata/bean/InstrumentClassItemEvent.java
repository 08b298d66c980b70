/*
 * Holds one tap in the filter grid: the item's name, its value and a flag string, all fixed at
 * construction.
 */
package buiness.readdata.bean;

/**
 * 筛选格子点选：flag "0" 选中，"1" 取消选中，value 为该项的值。
 */
public class InstrumentClassItemEvent {
    private String name;
    private String value;
    private String flag;

    /**
     * flag is not checked here, so strings other than "0" and "1" pass through unchanged.
     */
    public InstrumentClassItemEvent(String name, String value, String flag) {
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getFlag() {
        return flag;
    }
}
