/*
 * Models the branch tree: a flag, a message and a list of root DataBean nodes, each of which can
 * hold child DataBean nodes in nodes, to any depth. Each node also keeps a parentId, so the tree
 * can be walked down through nodes or matched upward by id.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 支路树，type 为支路所属的能源类型编码。
 */
public class MeterBranchBean {
    private boolean optag;
    private String opmsg;
    private List<DataBean> opjson;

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

    public List<DataBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<DataBean> opjson) {
        this.opjson = opjson;
    }

    public static class DataBean {
        private String id;
        private String text;
        private String parentId;
        /**
         * type is the only field this node has that the billing group tree's node class lacks; the
         * rest of the shape is the same.
         */
        private String type;
        /**
         * A leaf may have nodes null or empty, so recursive walks need to check both before
         * descending. For a root with two leaves, the root's nodes has size 2 and each leaf's
         * nodes is null or empty.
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

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<DataBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<DataBean> nodes) {
            this.nodes = nodes;
        }
    }
}
