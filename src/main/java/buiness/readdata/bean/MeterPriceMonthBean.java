/*
 * Holds a boolean flag, a message string and a nested OpjsonBean, which carries an isWrite string
 * and a DataBean of three PriceDataBean lists named fData, pData and gData. Each PriceDataBean row
 * has a month and four price strings. Reading one price means walking opjson, then data, then a
 * list, then a row, and any level may be null.
 */
package buiness.readdata.bean;

import java.util.List;

public class MeterPriceMonthBean {

    private OpjsonBean opjson;
    private String opmsg;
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

        private DataBean data;
        /**
         * Kept as a string rather than a boolean, so callers compare its text. It is null until
         * set.
         */
        private String isWrite;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getIsWrite() {
            return isWrite;
        }

        public void setIsWrite(String isWrite) {
            this.isWrite = isWrite;
        }

        /**
         * The three lists share one row type but are independent. They may differ in length or
         * cover different months, since nothing here aligns them.
         */
        public static class DataBean {
            private List<PriceDataBean> fData;
            private List<PriceDataBean> pData;
            private List<PriceDataBean> gData;

            /**
             * Getter and setter names keep the lower-case prefix letter (getfData, not getFData),
             * so callers must use this exact spelling.
             */
            public List<PriceDataBean> getfData() {
                return fData;
            }

            public void setfData(List<PriceDataBean> fData) {
                this.fData = fData;
            }

            public List<PriceDataBean> getpData() {
                return pData;
            }

            public void setpData(List<PriceDataBean> pData) {
                this.pData = pData;
            }

            public List<PriceDataBean> getgData() {
                return gData;
            }

            public void setgData(List<PriceDataBean> gData) {
                this.gData = gData;
            }
        }

        /**
         * One row per month. The month and all four prices are strings, so sorting by month or
         * summing prices needs parsing by the caller.
         */
        public static class PriceDataBean {
            private String month;
            private String daiPrice;
            private String zongPrice;
            private String zuPrice;
            private String ziPrice;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getDaiPrice() {
                return daiPrice;
            }

            public void setDaiPrice(String daiPrice) {
                this.daiPrice = daiPrice;
            }

            public String getZongPrice() {
                return zongPrice;
            }

            public void setZongPrice(String zongPrice) {
                this.zongPrice = zongPrice;
            }

            public String getZuPrice() {
                return zuPrice;
            }

            public void setZuPrice(String zuPrice) {
                this.zuPrice = zuPrice;
            }

            public String getZiPrice() {
                return ziPrice;
            }

            public void setZiPrice(String ziPrice) {
                this.ziPrice = ziPrice;
            }
        }
    }
}
