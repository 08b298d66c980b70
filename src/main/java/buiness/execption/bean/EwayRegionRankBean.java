/*
 * Holds a region ranking as name and value text pairs, kept in the order they were set. Nothing is
 * sorted here, and value must be parsed before any arithmetic.
 */
package buiness.execption.bean;

import java.util.List;

/**
 * 异常件区域排名：每个区域的名称和数值（文本）。
 */
public class EwayRegionRankBean {

    private List<OpjsonBean> opjson;

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    /**
     * Has no id field, unlike the outlet ranking, so entries can be told apart only by name.
     */
    public static class OpjsonBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
