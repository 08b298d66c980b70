/*
 * Distribution response bean: optag and opmsg report the outcome, and opjson holds three counts
 * keyed by risk level (low, high, medium).
 */
package buiness.execption.bean;

public class EwayEXDistributBean {


    private boolean optag;
    private String opmsg;
    private OpjsonBean opjson;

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

    public OpjsonBean getOpjson() {
        return opjson;
    }

    public void setOpjson(OpjsonBean opjson) {
        this.opjson = opjson;
    }

    /**
     * The counts are unparsed Strings that stay null when absent. Bean property names come from
     * the Chinese identifiers, so renaming a field changes the property that its accessors expose.
     */
    public static class OpjsonBean {

        private String 低风险;
        private String 高风险;
        private String 中风险;

        public String get低风险() {
            return 低风险;
        }

        public void set低风险(String 低风险) {
            this.低风险 = 低风险;
        }

        public String get高风险() {
            return 高风险;
        }

        public void set高风险(String 高风险) {
            this.高风险 = 高风险;
        }

        public String get中风险() {
            return 中风险;
        }

        public void set中风险(String 中风险) {
            this.中风险 = 中风险;
        }
    }
}
