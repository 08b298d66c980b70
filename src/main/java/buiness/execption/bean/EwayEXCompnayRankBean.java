/*
 * Holds a ranking of outlets, each entry with id, name, current count and previous count. The
 * counts are strings, so any comparison or sort needs a numeric parse first; compared as text,
 * "10" sorts before "9".
 */
package buiness.execption.bean;

import java.util.List;

/**
 * 异常件网点排名：每个网点的 id、名称、本期数量（value）和上期数量（lastValue），数量为文本。
 */
public class EwayEXCompnayRankBean {

    private List<OpjsonBean> opjson;

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    public static class OpjsonBean {
        private String id;
        private String name;
        private String value;
        /**
         * Kept beside value so the change from the last period can be shown. For example, value
         * "12" and lastValue "9" give a rise of 3 once both are parsed.
         */
        private String lastValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getLastValue() {
            return lastValue;
        }

        public void setLastValue(String lastValue) {
            this.lastValue = lastValue;
        }
    }
}
