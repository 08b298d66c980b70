/*
 * Response holding a meter's abnormal reading records: optag and opmsg sit beside opjson, a list
 * of OpjsonBean entries, each one record with date, value, reader name, photo and two usage
 * figures.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 异常仪表的抄表明细。
 */
public class InstrumentExItemBean {
    private boolean optag;
    private String opmsg;
    /**
     * opjson stays null when never set, so check it before iterating; null and an empty list are
     * different states.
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
     * Every field is a String, the value and both usage figures included, so arithmetic needs
     * parsing first, and blank or non-numeric text will not parse.
     */
    public static class OpjsonBean {
        private String doDate;
        private String value;
        private String doManName;
        private String photo;
        private String usage;
        private String yoyUsage;

        public String getDoDate() {
            return doDate;
        }

        public void setDoDate(String doDate) {
            this.doDate = doDate;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDoManName() {
            return doManName;
        }

        public void setDoManName(String doManName) {
            this.doManName = doManName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public String getYoyUsage() {
            return yoyUsage;
        }

        public void setYoyUsage(String yoyUsage) {
            this.yoyUsage = yoyUsage;
        }
    }
}
