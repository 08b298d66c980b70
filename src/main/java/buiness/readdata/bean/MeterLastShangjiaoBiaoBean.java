/*
 * Holds a boolean flag, a message string and a nested OpjsonBean. The nested bean holds a do date
 * and eight strings: lastMeterUsage and lastMeterCost, plus usage and cost fields suffixed F, P
 * and G.
 */
package buiness.readdata.bean;

public class MeterLastShangjiaoBiaoBean {

    private boolean optag;
    private String opmsg;

    /**
     * Null until setOpjson is called, so callers must check it before reading any of the
     * last-meter values.
     */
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
     * A static nested class that can be created on its own. Its accessors are declared in a
     * different order from its fields, with the F, P and G pairs first, and this has no effect on
     * behaviour.
     */
    public static class OpjsonBean {
        /**
         * doDate is kept as an unparsed string, so its format is whatever was set.
         */
        private String doDate;
        /**
         * Every value, including the totals, is a string. Nothing here checks that lastMeterUsage
         * equals the sum of the F, P and G usages, so the four values can disagree.
         */
        private String lastMeterCost;
        private String lastMeterUsage;
        private String lastMeterFusage;
        private String lastMeterPusage;
        private String lastMeterGusage;
        private String lastMeterFcost;
        private String lastMeterPcost;
        private String lastMeterGcost;

        public String getLastMeterFusage() {
            return lastMeterFusage;
        }

        public void setLastMeterFusage(String lastMeterFusage) {
            this.lastMeterFusage = lastMeterFusage;
        }

        public String getLastMeterPusage() {
            return lastMeterPusage;
        }

        public void setLastMeterPusage(String lastMeterPusage) {
            this.lastMeterPusage = lastMeterPusage;
        }

        public String getLastMeterGusage() {
            return lastMeterGusage;
        }

        public void setLastMeterGusage(String lastMeterGusage) {
            this.lastMeterGusage = lastMeterGusage;
        }

        public String getLastMeterFcost() {
            return lastMeterFcost;
        }

        public void setLastMeterFcost(String lastMeterFcost) {
            this.lastMeterFcost = lastMeterFcost;
        }

        public String getLastMeterPcost() {
            return lastMeterPcost;
        }

        public void setLastMeterPcost(String lastMeterPcost) {
            this.lastMeterPcost = lastMeterPcost;
        }

        public String getLastMeterGcost() {
            return lastMeterGcost;
        }

        public void setLastMeterGcost(String lastMeterGcost) {
            this.lastMeterGcost = lastMeterGcost;
        }

        public String getLastMeterUsage() {
            return lastMeterUsage;
        }

        public void setLastMeterUsage(String lastMeterUsage) {
            this.lastMeterUsage = lastMeterUsage;
        }

        public String getLastMeterCost() {
            return lastMeterCost;
        }

        public void setLastMeterCost(String lastMeterCost) {
            this.lastMeterCost = lastMeterCost;
        }

        public String getDoDate() {
            return doDate;
        }

        public void setDoDate(String doDate) {
            this.doDate = doDate;
        }
    }
}
