/*
 * Response for the V2 statistics conditions as a list of lists of OpjsonEntity; the outer index
 * picks the group the class comment describes, and each inner list holds that group's entries.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表统计 V2 的条件：第一组为仪表类型，第二组为费用类型。
 */
public class InstrumentMeterTypeV2 {
    private boolean optag;
    private String opmsg;
    /**
     * Reading the second group needs opjson to be non-null with size() of at least 2, because
     * get(1) on a one-group list throws IndexOutOfBoundsException.
     */
    private List<List<OpjsonEntity>> opjson;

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

    public List<List<OpjsonEntity>> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<List<OpjsonEntity>> opjson) {
        this.opjson = opjson;
    }

    /**
     * unit 为用量单位，unit2 为另一种单位。
     */
    public static class OpjsonEntity {
        /**
         * All five fields are unchecked strings, so unit2 can be null for an entry that only has
         * unit.
         */
        private String id;
        private String name;
        private String value;
        private String unit;
        private String unit2;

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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit2() {
            return unit2;
        }

        public void setUnit2(String unit2) {
            this.unit2 = unit2;
        }
    }
}
