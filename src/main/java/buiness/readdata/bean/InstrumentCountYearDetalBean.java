/*
 * Response wrapper for a year of monthly figures: opmsg and optag report the call's outcome, and
 * opjson holds a total plus a list of per-month details. TotalBean and DetailBean have the same
 * three string fields, actualValue, expectValue and month. They stay separate types, so one cannot
 * be assigned to the other. No accessor checks or converts anything.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 月度统计详情的bean
 */
public class InstrumentCountYearDetalBean {
    /**
     * Null until set, so callers reach total and detail only after checking it.
     */
    private OpjsonBean opjson;
    private String opmsg ;
    private boolean optag;


    public OpjsonBean getOpjson() {
        return opjson;
    }

    public void setOpjson(OpjsonBean opjson) {
        this.opjson = opjson;
    }

    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public static class OpjsonBean {
        /**
         * Totals are stored as strings, so summing or comparing needs parsing; a missing value
         * leaves the field null.
         */
        private TotalBean total;
        /**
         * Entries keep whatever order the list was given in, as nothing here sorts them.
         */
        private List<DetailBean> detail;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class TotalBean {
            private String actualValue;//":333,
            private String expectValue;//":null,
            private String month;//":null

            public String getActualValue() {
                return actualValue;
            }

            public void setActualValue(String actualValue) {
                this.actualValue = actualValue;
            }

            public String getExpectValue() {
                return expectValue;
            }

            public void setExpectValue(String expectValue) {
                this.expectValue = expectValue;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }

        /**
         * Same shape as TotalBean but a distinct class, so code handling both must treat each type
         * separately.
         */
        public static class DetailBean {
            private String actualValue;//":333,
            private String expectValue;//":null,
            private String month;//":null

            public String getActualValue() {
                return actualValue;
            }

            public void setActualValue(String actualValue) {
                this.actualValue = actualValue;
            }

            public String getExpectValue() {
                return expectValue;
            }

            public void setExpectValue(String expectValue) {
                this.expectValue = expectValue;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }
    }
}
