/*
 * Plain data holder with no logic or checks: every getter returns exactly what its setter stored,
 * including null. The nested FlowStep and Copier types hold only ids, display names and, for
 * copiers, a picture URL. Lists are kept by reference, so a caller that changes a list after
 * setting it also changes the template that will be sent.
 */
package buiness.flow.bean;

import java.util.List;

/**
 * 发起流程时提交的流程模板（随 SubmintBean 转成 JSON）：流程 id、标题、说明、审批步骤、抄送人。
 */
public class FlowTemplate {
    private String flowId;
    private String name;
    private String desc;
    /**
     * Each element names one approver, and the list keeps the order in which the steps were added.
     */
    private List<FlowStep> flowStepList;
    /**
     * Copy recipients use id, text and picUrl, unlike FlowStep's approver and approverName, so the
     * two nested types cannot stand in for each other.
     */
    private List<Copier> copier;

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

    public List<FlowStep> getFlowStepList() {
        return flowStepList;
    }

    public void setFlowStepList(List<FlowStep> flowStepList) {
        this.flowStepList = flowStepList;
    }

    public List<Copier> getCopier() {
        return copier;
    }

    public void setCopier(List<Copier> copier) {
        this.copier = copier;
    }

    /** 审批步骤：审批人 id、名称 */
    public static class FlowStep {
        private String approver;
        private String approverName;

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
    }

    /** 抄送人：id、名称（text）、头像 */
    public static class Copier {
        private String id;
        private String text;
        /**
         * picUrl is the only picture field in this template; FlowStep carries none.
         */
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
