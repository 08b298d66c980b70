/*
 * Holds the abnormal-meter filter choice; there are no setters, so the set, month and range are
 * fixed once the constructor runs.
 */
package buiness.readdata.bean;

import java.util.Set;

/**
 * 异常仪表筛选确定：选中的类型值集合、查看月份和读数范围。
 */
public class InstrumentChosedClassExDataEvent {
    private Set<String> set;
    private String month;
    private String beginNumber;
    private String endNumber;

    /**
     * No parsing or range check happens here, so month, beginNumber and endNumber reach the
     * receiver exactly as passed, null included.
     */
    public InstrumentChosedClassExDataEvent(Set<String> set, String month, String beginNumber, String endNumber) {
        this.set = set;
        this.month = month;
        this.beginNumber = beginNumber;
        this.endNumber = endNumber;
    }

    public Set<String> getSet() {
        return set;
    }

    public String getMonth() {
        return month;
    }

    public String getBeginNumber() {
        return beginNumber;
    }

    public String getEndNumber() {
        return endNumber;
    }
}
