/*
 * Status response bean: optag and opmsg report the outcome, and opjson holds three counts by
 * handling state (processed, pending, in progress).
 */
package buiness.execption.bean;

public class EwayDoStatusBean {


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
     * Each count is kept as a String with no parsing, so a missing value stays null rather than 0.
     * The getter and setter names embed the Chinese words, so renaming a field also renames its
     * bean property.
     */
    public static class OpjsonBean {

        private String 已处理;
        private String 待处理;
        private String 处理中;

        public String get已处理() {
            return 已处理;
        }

        public void set已处理(String 已处理) {
            this.已处理 = 已处理;
        }

        public String get待处理() {
            return 待处理;
        }

        public void set待处理(String 待处理) {
            this.待处理 = 待处理;
        }

        public String get处理中() {
            return 处理中;
        }

        public void set处理中(String 处理中) {
            this.处理中 = 处理中;
        }
    }
}
