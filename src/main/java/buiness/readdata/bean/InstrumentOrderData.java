/*
 * Response for the meter usage ranking: optag and opmsg beside opjson, whose rows list holds one
 * RowsBean per ranked entry with company name, address and value.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表用量排行。
 */
public class InstrumentOrderData {
    private boolean optag;
    private String opmsg;
    /**
     * Unlike the paged meter list there is no totalRows field, and opjson and rows are both null
     * until set.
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
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String companyName;
            private String address;
            /**
             * value is a String, so order comes from the list itself or from parsing; sorted as
             * text, "9" comes after "10".
             */
            private String value;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
