/*
 * Holds which statistics popup finished and which page type started it.
 */
package buiness.readdata.bean;

/**
 * 统计页弹窗选择完成：flag 0 为仪表类型弹窗，其他为统计对象弹窗；type 为发起页面的类型（月/年）。
 */
public class InstrumentCountChosedEvent {
    private int flag;
    private String type;

    /**
     * Because flag is an int compared against 0, any nonzero value, such as 1 or 2, means the
     * statistics-object popup.
     */
    public InstrumentCountChosedEvent(int flag, String type) {
        this.flag = flag;
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }
}
