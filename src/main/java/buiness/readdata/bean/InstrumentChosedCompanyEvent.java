/*
 * Event carrying the unit ids chosen in the h5 page, optionally tagged with the page that asked.
 */
package buiness.readdata.bean;

/**
 * h5 选择单位后传回的单位 id。type 标明是哪个页面发起的选择，不带 type 时为 null。
 */
public class InstrumentChosedCompanyEvent {
    private String[] str;
    private String type;

    public InstrumentChosedCompanyEvent(String[] str) {
        this.str = str;
    }

    /**
     * The array is stored by reference, not copied, and there is no setter.
     */
    public InstrumentChosedCompanyEvent(String[] str, String type) {
        this.str = str;
        this.type = type;
    }

    public String[] getStr() {
        return str;
    }

    public String getType() {
        return type;
    }
}
