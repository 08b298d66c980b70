/*
 * Count response bean with the same shape as EwayEXDistributBean: optag, opmsg and low, high and
 * medium risk counts under opjson.
 */
package buiness.execption.bean;

public class ExeceptionCountBean {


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
     * A separate type from EwayEXDistributBean.OpjsonBean even though the fields match, so an
     * instance of one cannot be assigned to the other. The counts stay unparsed Strings, and the
     * Chinese names form the property names.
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
