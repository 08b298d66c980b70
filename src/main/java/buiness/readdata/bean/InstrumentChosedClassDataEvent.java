/*
 * Wraps the chosen type values; the set is stored as passed, so later edits by the sender show
 * through.
 */
package buiness.readdata.bean;

import java.util.Set;

/**
 * 仪表筛选确定：选中的类型值集合（抄表列表页接收）。
 */
public class InstrumentChosedClassDataEvent {
    private Set<String> set;

    public InstrumentChosedClassDataEvent(Set<String> set) {
        this.set = set;
    }

    public Set<String> getSet() {
        return set;
    }
}
