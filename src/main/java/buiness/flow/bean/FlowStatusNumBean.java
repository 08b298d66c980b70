/*
 * Parsed reply holding a success flag and a list of per-tab counts; each OpjsonBean wraps one int,
 * and the list's order is the only thing tying a count to its tab.
 */
package buiness.flow.bean;

import java.util.List;

/**
 * 审批页四个状态页签的数目，按页签顺序各一项。
 */
public class FlowStatusNumBean {
    private boolean optag;
    private List<OpjsonBean> opjson;

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    /**
     * Wraps a single int so that each list element can carry one count; a value that is never set
     * reads 0.
     */
    public static class OpjsonBean {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
