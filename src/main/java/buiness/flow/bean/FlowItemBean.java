/*
 * Holds one page of approval items together with optag and opmsg. Each item is kept as text except
 * isread, which is an int, and jobType uses the codes noted on that field.
 */
package buiness.flow.bean;

import java.util.List;

/**
 * 审批列表一页：每项为一条审批（标题、工单编号、提交人、提交时间、申请单位、状态、类型、是否已读、流程 id）。
 */
public class FlowItemBean {
    /**
     * False until set.
     */
    private boolean optag;
    private String opmsg;
    /**
     * Null or empty when a page has no items, so code that pages through results must handle both.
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
     * flowId is the only identifier on an item; title and name are display text.
     */
    public static class OpjsonBean {
        private String title;
        private String name;
        private String submitterName;
        /**
         * Kept as text exactly as received, with no parsing or time-zone handling.
         */
        private String submitDate;
        private String netPoint;
        private String statusDesc;
        /** 0 维修，1 保养，2 报价，3 验收，4 结算 */
        private String jobType;
        /** 0 未读，1 已读 */
        private int isread;
        private String flowId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubmitterName() {
            return submitterName;
        }

        public void setSubmitterName(String submitterName) {
            this.submitterName = submitterName;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getNetPoint() {
            return netPoint;
        }

        public void setNetPoint(String netPoint) {
            this.netPoint = netPoint;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        /**
         * Text, so compare it with "0" to "4" as strings; for example, "2" is a quotation item.
         */
        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        /**
         * Returns 0 when the field was never set, which reads the same as unread.
         */
        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }
    }
}
