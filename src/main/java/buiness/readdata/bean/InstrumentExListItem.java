/*
 * Response for the abnormal meter list: optag and opmsg at the top, and opjson an OpjsonBean whose
 * rows list holds one RowsBean per meter. Unlike InstrumentListDataBean this shape has no
 * totalRows field, so no page count can be derived from it.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 异常仪表列表。
 */
public class InstrumentExListItem {
    private boolean optag;
    private String opmsg;
    /**
     * opjson and the rows inside it both start null, so reaching a row needs two null checks:
     * getOpjson(), then getRows().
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

        /**
         * A slimmer row than InstrumentListDataBean's RowsBean, with only id, name, number, type,
         * branch name and last reading date, so it cannot stand in for that type.
         */
        public static class RowsBean {
            private String id;
            private String name;
            private String number;
            private String type;
            private String branchName;
            private String lastDoDate;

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

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getLastDoDate() {
                return lastDoDate;
            }

            public void setLastDoDate(String lastDoDate) {
                this.lastDoDate = lastDoDate;
            }
        }
    }
}
