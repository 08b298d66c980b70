/*
 * Reply bean for the list of energy types: optag and opmsg carry the request's result. opjson is a
 * list in which each entry pairs a code with a display name and a measuring unit.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表能源类型列表。
 */
public class EnergyTypeBean {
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
        /**
         * Each entry keeps its own unit, so a type's code, name and unit should be read together
         * from the same entry.
         */
        private String code;
        private String name;
        private String unit;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
