/*
 * Reply bean for the unit and area tree: optag and opmsg give the request's result, and opjson
 * holds a total plus one root DataBean. DataBean refers to itself through nodes, so the tree can
 * nest to any depth and has to be walked recursively.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 下级单位/区域树，total 为单位数。
 */
public class CompanyNodeTreeBean {
    private boolean optag;
    private String opmsg;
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
         * total is a string, so counting with it or comparing it needs parsing. It is not derived
         * from the nodes here.
         */
        private String total;
        /**
         * A single root, not a list; its children are found under data.nodes.
         */
        private DataBean data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * areaFlag "0" 单位，"1" 区域。
         */
        public static class DataBean {
            private String id;
            private String text;
            /**
             * Kept as text, so any string is accepted; nothing here rejects values other than "0"
             * and "1".
             */
            private String areaFlag;
            /**
             * Self-referencing list. A walk must stop where nodes is null as well as where it is
             * empty.
             */
            private List<DataBean> nodes;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getAreaFlag() {
                return areaFlag;
            }

            public void setAreaFlag(String areaFlag) {
                this.areaFlag = areaFlag;
            }

            public List<DataBean> getNodes() {
                return nodes;
            }

            public void setNodes(List<DataBean> nodes) {
                this.nodes = nodes;
            }
        }
    }
}
