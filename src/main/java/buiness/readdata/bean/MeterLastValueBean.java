/*
 * Holds the previous reading for one meter: a flag, a message, and a single opjson object with the
 * date of that reading and four last values. opjson is one object, not a list, so each response
 * describes a single meter.
 */
package buiness.readdata.bean;

/**
 * 上期抄表读数（/energy/meter/last/value）。
 */
public class MeterLastValueBean {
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

    public static class OpjsonBean {
        private String doDate;
        private String lastValue;
        /**
         * lastPvalue has no counterpart in the reading entry, which carries only value, fvalue and
         * gvalue and their last fields. The other three last fields line up by name with the
         * entry's lastValue, lastFvalue and lastGvalue, and since all of them are strings, copying
         * them across needs no conversion.
         */
        private String lastPvalue;
        private String lastFvalue;
        private String lastGvalue;

        public String getDoDate() {
            return doDate;
        }

        public void setDoDate(String doDate) {
            this.doDate = doDate;
        }

        public String getLastValue() {
            return lastValue;
        }

        public void setLastValue(String lastValue) {
            this.lastValue = lastValue;
        }

        public String getLastPvalue() {
            return lastPvalue;
        }

        public void setLastPvalue(String lastPvalue) {
            this.lastPvalue = lastPvalue;
        }

        public String getLastFvalue() {
            return lastFvalue;
        }

        public void setLastFvalue(String lastFvalue) {
            this.lastFvalue = lastFvalue;
        }

        public String getLastGvalue() {
            return lastGvalue;
        }

        public void setLastGvalue(String lastGvalue) {
            this.lastGvalue = lastGvalue;
        }
    }
}
