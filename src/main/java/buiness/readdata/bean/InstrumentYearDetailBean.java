/*
 * Models the month-by-month usage detail: a flag, a message and a list of OpjsonBean, one per
 * month, each holding DataBean rows keyed by feeType. Unlike the summary beans, the row values are
 * float primitives, so they are numbers already, and a value that is never set reads as 0.0f, not
 * null.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 逐月用量明细（/energy/meter/statistics/v2/detail/year）。
 */
public class InstrumentYearDetailBean {
    private boolean optag;
    private String opmsg;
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

    public static class OpjsonBean {
        private String month;
        /**
         * show is a primitive boolean defaulting to false, so each newly built month object starts
         * collapsed, and a freshly loaded list loses any expansion the user made.
         */
        private boolean show;//列表中是否展开，仅本地使用
        private List<DataBean> data;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * feeType：ZONG 总计，ZI 自用，ZU 租户，DAI 代缴。
         */
        public static class DataBean {
            private String feeType;
            /**
             * The four floats default to 0.0f, so a row with no data cannot be told from a real
             * zero reading. A ratio against a zero base gives Infinity for 5f / 0f and NaN for 0f
             * / 0f, so division by these values needs a guard.
             */
            private float yoyActualValue;
            private float momActualValue;
            private float currentExpectValue;
            private float currentActualValue;

            public String getFeeType() {
                return feeType;
            }

            public void setFeeType(String feeType) {
                this.feeType = feeType;
            }

            public float getYoyActualValue() {
                return yoyActualValue;
            }

            public void setYoyActualValue(float yoyActualValue) {
                this.yoyActualValue = yoyActualValue;
            }

            public float getMomActualValue() {
                return momActualValue;
            }

            public void setMomActualValue(float momActualValue) {
                this.momActualValue = momActualValue;
            }

            public float getCurrentExpectValue() {
                return currentExpectValue;
            }

            public void setCurrentExpectValue(float currentExpectValue) {
                this.currentExpectValue = currentExpectValue;
            }

            public float getCurrentActualValue() {
                return currentActualValue;
            }

            public void setCurrentActualValue(float currentActualValue) {
                this.currentActualValue = currentActualValue;
            }
        }
    }
}
