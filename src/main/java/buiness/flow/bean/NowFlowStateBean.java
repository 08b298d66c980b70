/*
 * Three levels mirror the reply's shape: status fields at the top, then opjson, then flowData,
 * which holds only a name. Reading the current approver therefore needs two null checks, one on
 * opjson and one on flowData, before getApproverName can be called.
 */
package buiness.flow.bean;

/**
 * 工单当前审批状态：当前审批人（flowData）和是否已全部审批通过（allChecked）。
 */
public class NowFlowStateBean {
    private boolean optag;
    /**
     * Message that goes with optag, used when the request did not succeed.
     */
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
        private FlowDataBean flowData;
        /**
         * Primitive boolean, so a reply that leaves it out reads false rather than null.
         */
        private boolean allChecked;

        public FlowDataBean getFlowData() {
            return flowData;
        }

        public void setFlowData(FlowDataBean flowData) {
            this.flowData = flowData;
        }

        public boolean isAllChecked() {
            return allChecked;
        }

        public void setAllChecked(boolean allChecked) {
            this.allChecked = allChecked;
        }

        public static class FlowDataBean {
            /**
             * Only the display name is kept here; this bean holds no approver id.
             */
            private String approverName;

            public String getApproverName() {
                return approverName;
            }

            public void setApproverName(String approverName) {
                this.approverName = approverName;
            }
        }
    }
}
