/*
 * Same shape as the list-page selection event but a separate class, so the two pages' selections
 * can be told apart by type.
 */
package buiness.readdata.bean;

import java.util.Set;

/**
 * 已删除仪表页的筛选确定：选中的类型值集合。
 */
public class InstrumentChosedClassDeleteDataEvent {
    private Set<String> set;

    public InstrumentChosedClassDeleteDataEvent(Set<String> set) {
        this.set = set;
    }

    public Set<String> getSet() {
        return set;
    }
}
