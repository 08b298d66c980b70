/*
 * Response for the paged meter list: optag and opmsg sit beside opjson, an OpjsonBean holding
 * totalRows and a rows list of RowsBean, one per meter. totalRows and rows are set independently,
 * so nothing ties totalRows to rows.size(). RowsBean is also the payload type of
 * InstrumentDataDetailBean, so changes to its fields affect list and detail responses alike.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表分页列表。
 */
public class InstrumentListDataBean {
    private boolean optag;
    private String opmsg;
    /**
     * Null until set; rows are reached through getOpjson().getRows(), and either step may return
     * null.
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

    public static class OpjsonBean {
        /**
         * An int defaulting to 0 that is set apart from rows; a page count would come from it, for
         * example 45 in total at 20 per page gives (45 + 19) / 20 = 3 pages.
         */
        private int totalRows;
        /**
         * rows is null until set; an empty page and an unset list are different states.
         */
        private List<RowsBean> rows;

        public int getTotalRows() {
            return totalRows;
        }

        public void setTotalRows(int totalRows) {
            this.totalRows = totalRows;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * 一块仪表。type 为能源类型（5001 电，5002 水，5003 气，5004 热，5005 油）。
         */
        public static class RowsBean {
            /**
             * Every field except fpgFlag is a String, so readings, prices and rates such as
             * feeRate and lossRate must be parsed before arithmetic, and an unset one is null, not
             * 0.
             */
            private String id;
            private String name;
            private String model;
            private String number;
            private String code;
            /**
             * type holds one of the listed codes as text, for example "5001", so it is compared as
             * a string rather than an int; typeId and typeName are separate fields and are not
             * kept in step with it.
             */
            private String type;
            private String typeId;
            private String typeName;
            private String brand;
            private String manufactor;
            private String installDate;
            private String installLocation;
            /**
             * branchId and branchName are set separately, and nothing here keeps them consistent.
             */
            private String branchId;
            private String branchName;
            private String unit;
            private String feeRate;
            /**
             * feeType and parentFeeType are independent strings; no link between them is checked.
             */
            private String feeType;
            private String parentFeeType;
            /**
             * submitFlag and status accept any string, with no allowed-value check.
             */
            private String submitFlag;
            private String status;
            private String remark;
            private String lossRate;
            /**
             * Being an int, fpgFlag defaults to 0 when never set, and values other than 0 and 1
             * are stored without complaint.
             */
            private int fpgFlag;//0 普通表，1 峰平谷表
            /**
             * The three initial fields are independent strings; nothing here requires the F and G
             * fields to be set when fpgFlag is 1 or to be empty when it is 0.
             */
            private String initialValue;
            private String initialFvalue;
            private String initialGvalue;
            /**
             * waitMeterDate and the three waitMeter price strings are stored without parsing, so
             * readers must handle null and non-numeric text.
             */
            private String waitMeterDate;
            private String waitMeterPrice;
            private String waitMeterFprice;
            private String waitMeterGprice;
            /**
             * lastDoDate and the four last values are set one by one, so nothing here guarantees
             * they describe the same reading.
             */
            private String lastDoDate;
            private String lastValue;
            private String lastPvalue;
            private String lastFvalue;
            private String lastGvalue;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            /**
             * number and code are distinct strings; nothing ties either one to the other or to id.
             */
            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getManufactor() {
                return manufactor;
            }

            public void setManufactor(String manufactor) {
                this.manufactor = manufactor;
            }

            /**
             * Kept as raw text with no date format enforced.
             */
            public String getInstallDate() {
                return installDate;
            }

            public void setInstallDate(String installDate) {
                this.installDate = installDate;
            }

            public String getInstallLocation() {
                return installLocation;
            }

            public void setInstallLocation(String installLocation) {
                this.installLocation = installLocation;
            }

            public String getBranchId() {
                return branchId;
            }

            public void setBranchId(String branchId) {
                this.branchId = branchId;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            /**
             * unit is a free string with no link to type enforced here.
             */
            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Returned as text: "0.52" must go through Double.parseDouble before it is multiplied
             * by a usage, and null or blank text would throw.
             */
            public String getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(String feeRate) {
                this.feeRate = feeRate;
            }

            public String getFeeType() {
                return feeType;
            }

            public void setFeeType(String feeType) {
                this.feeType = feeType;
            }

            public String getParentFeeType() {
                return parentFeeType;
            }

            public void setParentFeeType(String parentFeeType) {
                this.parentFeeType = parentFeeType;
            }

            public String getSubmitFlag() {
                return submitFlag;
            }

            public void setSubmitFlag(String submitFlag) {
                this.submitFlag = submitFlag;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Also text, with no range such as 0 to 100 enforced.
             */
            public String getLossRate() {
                return lossRate;
            }

            public void setLossRate(String lossRate) {
                this.lossRate = lossRate;
            }

            /**
             * Returns a primitive, so no null check is needed, unlike every other getter in this
             * class.
             */
            public int getFpgFlag() {
                return fpgFlag;
            }

            /**
             * Takes an int, so a flag held as a string, like the history bean's fpgFlag, must be
             * converted first.
             */
            public void setFpgFlag(int fpgFlag) {
                this.fpgFlag = fpgFlag;
            }

            public String getInitialValue() {
                return initialValue;
            }

            public void setInitialValue(String initialValue) {
                this.initialValue = initialValue;
            }

            public String getInitialFvalue() {
                return initialFvalue;
            }

            public void setInitialFvalue(String initialFvalue) {
                this.initialFvalue = initialFvalue;
            }

            public String getInitialGvalue() {
                return initialGvalue;
            }

            public void setInitialGvalue(String initialGvalue) {
                this.initialGvalue = initialGvalue;
            }

            public String getWaitMeterDate() {
                return waitMeterDate;
            }

            public void setWaitMeterDate(String waitMeterDate) {
                this.waitMeterDate = waitMeterDate;
            }

            public String getWaitMeterPrice() {
                return waitMeterPrice;
            }

            public void setWaitMeterPrice(String waitMeterPrice) {
                this.waitMeterPrice = waitMeterPrice;
            }

            public String getWaitMeterFprice() {
                return waitMeterFprice;
            }

            public void setWaitMeterFprice(String waitMeterFprice) {
                this.waitMeterFprice = waitMeterFprice;
            }

            public String getWaitMeterGprice() {
                return waitMeterGprice;
            }

            public void setWaitMeterGprice(String waitMeterGprice) {
                this.waitMeterGprice = waitMeterGprice;
            }

            public String getLastDoDate() {
                return lastDoDate;
            }

            public void setLastDoDate(String lastDoDate) {
                this.lastDoDate = lastDoDate;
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
}
