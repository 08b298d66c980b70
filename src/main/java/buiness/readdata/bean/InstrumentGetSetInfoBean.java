/*
 * Response carrying the meter-reading reminder settings: optag and opmsg beside a single
 * OpjsonBean rather than a list, so each response holds one settings record.
 */
package buiness.readdata.bean;

/**
 * 抄表提醒设置。
 */
public class InstrumentGetSetInfoBean {
    private boolean optag;
    private String opmsg;
    /**
     * Null until set, so code reading the day or notify fields must check opjson first.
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
     * notifyMan and notifyManName are separate fields, so changing one does not update the other.
     */
    public static class OpjsonBean {
        private String id;
        private String day;
        private String notifyMan;
        private String notifyManName;
        /**
         * day, notifyTime and notifyFlag are plain strings; nothing here restricts their values or
         * formats, so any validation happens before they are set or after they are read.
         */
        private String notifyTime;
        private String notifyFlag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getNotifyMan() {
            return notifyMan;
        }

        public void setNotifyMan(String notifyMan) {
            this.notifyMan = notifyMan;
        }

        public String getNotifyManName() {
            return notifyManName;
        }

        public void setNotifyManName(String notifyManName) {
            this.notifyManName = notifyManName;
        }

        public String getNotifyTime() {
            return notifyTime;
        }

        public void setNotifyTime(String notifyTime) {
            this.notifyTime = notifyTime;
        }

        public String getNotifyFlag() {
            return notifyFlag;
        }

        public void setNotifyFlag(String notifyFlag) {
            this.notifyFlag = notifyFlag;
        }
    }
}
