/*
 * Models a monthly meter summary as three levels of plain holders. The top object has a boolean
 * flag, a message string and an opjson payload, and the payload holds one ComprehensiveBean and a
 * list of BranchBean rows. No logic runs here: each getter returns what was last set, and unset
 * fields stay null or false. Every figure, rankings included, is a string, so any arithmetic or
 * sorting needs parsing first.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 仪表月度汇总：综合数据与各支路数据。
 */
public class InstrumentStaticMonthData {
    private boolean optag;
    private String opmsg;
    /**
     * Comprehensive and branch data are only reached through opjson, so when the payload is absent
     * opjson is null and must be checked before either getter is called.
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
        private ComprehensiveBean comprehensive;
        /**
         * The branch list keeps whatever order it was set in; nothing here sorts it.
         */
        private List<BranchBean> branch;

        public ComprehensiveBean getComprehensive() {
            return comprehensive;
        }

        public void setComprehensive(ComprehensiveBean comprehensive) {
            this.comprehensive = comprehensive;
        }

        public List<BranchBean> getBranch() {
            return branch;
        }

        public void setBranch(List<BranchBean> branch) {
            this.branch = branch;
        }

        /**
         * Groups the figures for the whole selection: average, total, area energy, target, the
         * unit they share, and two rankings. All of them are text, so a ranking compared as a
         * string puts "10" before "9".
         */
        public static class ComprehensiveBean {
            private String avgValue;
            private String unit;
            private String areaEnergy;
            private String target;
            private String totalValue;
            private String valueRanking;
            private String areaRanking;

            public String getAvgValue() {
                return avgValue;
            }

            public void setAvgValue(String avgValue) {
                this.avgValue = avgValue;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getAreaEnergy() {
                return areaEnergy;
            }

            public void setAreaEnergy(String areaEnergy) {
                this.areaEnergy = areaEnergy;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public String getTotalValue() {
                return totalValue;
            }

            public void setTotalValue(String totalValue) {
                this.totalValue = totalValue;
            }

            public String getValueRanking() {
                return valueRanking;
            }

            public void setValueRanking(String valueRanking) {
                this.valueRanking = valueRanking;
            }

            public String getAreaRanking() {
                return areaRanking;
            }

            public void setAreaRanking(String areaRanking) {
                this.areaRanking = areaRanking;
            }
        }

        /**
         * Pairs an actual value with a planned value under one branch name, so a page can compare
         * them per branch. Both are strings and need parsing before they can be subtracted or
         * charted.
         */
        public static class BranchBean {
            private String name;
            private String actualValue;
            private String plannedValue;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getActualValue() {
                return actualValue;
            }

            public void setActualValue(String actualValue) {
                this.actualValue = actualValue;
            }

            public String getPlannedValue() {
                return plannedValue;
            }

            public void setPlannedValue(String plannedValue) {
                this.plannedValue = plannedValue;
            }
        }
    }
}
