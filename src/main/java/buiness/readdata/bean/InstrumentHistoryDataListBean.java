/*
 * Response with historical meter readings: optag and opmsg plus opjson, a list of OpjsonBean with
 * one entry per reading, each holding a date, reader name, fpgFlag, four value fields and a photo.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 历史抄表数据。
 */
public class InstrumentHistoryDataListBean {
    private boolean optag;
    private String opmsg;
    /**
     * opjson is null until set and is distinct from an empty list; iterating it needs a null
     * check.
     */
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

    /**
     * fpgFlag here is a String, while InstrumentListDataBean's RowsBean holds fpgFlag as an int,
     * so comparing them needs conversion, for example the string "1" against the int 1.
     */
    public static class OpjsonBean {
        private String doDate;
        private String doManName;
        private String fpgFlag;
        /**
         * value, pvalue, fvalue and gvalue parallel the names of the list row's lastValue,
         * lastPvalue, lastFvalue and lastGvalue; all are strings, so a missing reading is null
         * rather than 0.
         */
        private String value;
        private String pvalue;
        private String fvalue;
        private String gvalue;
        private String photo;

        public String getDoDate() {
            return doDate;
        }

        public void setDoDate(String doDate) {
            this.doDate = doDate;
        }

        public String getDoManName() {
            return doManName;
        }

        public void setDoManName(String doManName) {
            this.doManName = doManName;
        }

        public String getFpgFlag() {
            return fpgFlag;
        }

        public void setFpgFlag(String fpgFlag) {
            this.fpgFlag = fpgFlag;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPvalue() {
            return pvalue;
        }

        public void setPvalue(String pvalue) {
            this.pvalue = pvalue;
        }

        public String getFvalue() {
            return fvalue;
        }

        public void setFvalue(String fvalue) {
            this.fvalue = fvalue;
        }

        public String getGvalue() {
            return gvalue;
        }

        public void setGvalue(String gvalue) {
            this.gvalue = gvalue;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
