/*
 * Models the current month's usage per meter: a flag, a message and a list of OpjsonBean rows, one
 * per meter. Each row carries the meter's name, code, model, number and price together with an
 * expected and an actual value. Every row field is a string, so price and values must be parsed
 * before any cost or difference is worked out, and null or non-numeric text has to be handled at
 * that point.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 当月各仪表用量明细。
 */
public class InstrummentMonthCountDeatilBean {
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
        private String meterName;
        private String meterCode;
        private String meterModel;
        private String meterNumber;
        private String meterPrice;
        /**
         * expectValue and actualValue sit side by side for the same meter; actual "120" minus
         * expected "100" gives 20 only after both strings are parsed.
         */
        private String expectValue;
        private String actualValue;

        public String getMeterName() {
            return meterName;
        }

        public void setMeterName(String meterName) {
            this.meterName = meterName;
        }

        public String getMeterCode() {
            return meterCode;
        }

        public void setMeterCode(String meterCode) {
            this.meterCode = meterCode;
        }

        public String getMeterModel() {
            return meterModel;
        }

        public void setMeterModel(String meterModel) {
            this.meterModel = meterModel;
        }

        public String getMeterNumber() {
            return meterNumber;
        }

        public void setMeterNumber(String meterNumber) {
            this.meterNumber = meterNumber;
        }

        public String getMeterPrice() {
            return meterPrice;
        }

        public void setMeterPrice(String meterPrice) {
            this.meterPrice = meterPrice;
        }

        public String getExpectValue() {
            return expectValue;
        }

        public void setExpectValue(String expectValue) {
            this.expectValue = expectValue;
        }

        public String getActualValue() {
            return actualValue;
        }

        public void setActualValue(String actualValue) {
            this.actualValue = actualValue;
        }
    }
}
