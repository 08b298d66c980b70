/*
 * Wraps a chosen month string set once in the constructor; with no setter, the month cannot change
 * after the event is built.
 */
package buiness.readdata.bean;

/**
 * 抄表月份选择（yyyy-MM）。
 */
public class MonthChoseEvent {
    private String month;

    public MonthChoseEvent(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }
}
