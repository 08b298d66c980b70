/*
 * Response listing the type conditions for meter statistics as name/value pairs in opjson.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表统计的类型条件。
 */
public class InstrumentMeterType {
    private boolean optag;
    private String opmsg;
    /**
     * opjson is null until set; entries are not checked for uniqueness, so duplicate values stay
     * in the list.
     */
    private List<OpjsonBean> opjson;

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public List<OpjsonBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<OpjsonBean> opjson) {
        this.opjson = opjson;
    }

    /**
     * Same name/value shape as an InstrumentMeterTypeV2 entry, without the id and unit fields.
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
