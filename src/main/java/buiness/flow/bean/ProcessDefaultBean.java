/*
 * Reply bean carrying the default approval process: optag is the request's status flag, and opjson
 * holds the process together with its nested approval steps and copy recipients. FlowStepListBean
 * has approverUrl, which FlowTemplate.FlowStep lacks, and CopierBean has the same three fields as
 * FlowTemplate.Copier. The types share no parent, so building a FlowTemplate from this default
 * means copying the values field by field.
 */
package buiness.flow.bean;

import java.util.List;

/**
 * 默认审批流程：流程 id、名称、说明、选人标识、审批步骤（审批人）和抄送人。
 */
public class ProcessDefaultBean {
    /**
     * Unlike NowFlowStateBean, this bean has no opmsg, so a failure reply carries no message that
     * can be read from it.
     */
    private boolean optag;
    private OpjsonBean opjson;

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public OpjsonBean getOpjson() {
        return opjson;
    }

    public void setOpjson(OpjsonBean opjson) {
        this.opjson = opjson;
    }

    public static class OpjsonBean {
        private String flowId;
        private String name;
        private String desc;
        /**
         * FlowTemplate has no selectFlag field, so this value has no place in a submitted
         * template.
         */
        private String selectFlag;
        /**
         * Each element is one approval step; the list stays null if the reply or the caller never
         * sets it.
         */
        private List<FlowStepListBean> flowStepList;
        /**
         * Copy recipients for the default process, each with the same id, text and picUrl fields
         * as FlowTemplate.Copier.
         */
        private List<CopierBean> copier;

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(String selectFlag) {
            this.selectFlag = selectFlag;
        }

        public List<FlowStepListBean> getFlowStepList() {
            return flowStepList;
        }

        public void setFlowStepList(List<FlowStepListBean> flowStepList) {
            this.flowStepList = flowStepList;
        }

        public List<CopierBean> getCopier() {
            return copier;
        }

        public void setCopier(List<CopierBean> copier) {
            this.copier = copier;
        }

        /** 审批步骤：审批人 id、名称、头像 */
        public static class FlowStepListBean {
            private String approver;
            private String approverName;
            /**
             * Picture URL of the approver; FlowTemplate.FlowStep has no matching field, so this
             * value is lost on a field-by-field copy.
             */
            private String approverUrl;

            public String getApprover() {
                return approver;
            }

            public void setApprover(String approver) {
                this.approver = approver;
            }

            public String getApproverName() {
                return approverName;
            }

            public void setApproverName(String approverName) {
                this.approverName = approverName;
            }

            public String getApproverUrl() {
                return approverUrl;
            }

            public void setApproverUrl(String approverUrl) {
                this.approverUrl = approverUrl;
            }
        }

        /** 抄送人：id、名称（text）、头像 */
        public static class CopierBean {
            private String id;
            private String text;
            private String picUrl;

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

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
