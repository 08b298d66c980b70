/*
 * Holds the detail of one approval: the submitter and their organization, the job it concerns,
 * whether the current user may act, the copy recipients and the approval history. The outer bean
 * wraps one OpjsonBean beside optag and opmsg. Nested CopierBean and RecordStepListBean lists hold
 * the people and the steps. It only stores values; any check of doOperate or selectFlag happens in
 * the code that reads them.
 */
package buiness.flow.bean;

import java.util.List;

/**
 * 一条审批的详情：提交机构、工单名称与描述、网点、工单类型与 id、选人标识、能否操作、
 * 提交人及头像、抄送人列表、审批记录。
 */
public class FlowItemDetailBean {
    /**
     * False until set.
     */
    private boolean optag;
    private String opmsg;
    /**
     * A single object, unlike FlowItemBean, where opjson is a list of items.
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
        private String submitterDept;
        private String name;
        /**
         * The job's description, separate from the per-step desc in RecordStepListBean.
         */
        private String desc;
        private String netPoint;
        /**
         * jobType and jobId are stored as separate texts; nothing here checks that they belong
         * together.
         */
        private String jobType;
        private String jobId;
        private String selectFlag;
        /** "0" 不能操作（隐藏同意、驳回） */
        private String doOperate;
        private String submitterName;
        /**
         * The submitter's avatar location, stored as text like approverUrl and picUrl; this bean
         * neither loads nor checks it.
         */
        private String submitterUrl;
        /**
         * May be null or empty when there is nobody to copy, and both cases need handling before a
         * list is filled.
         */
        private List<CopierBean> copier;
        /**
         * Steps keep the order in which they were received; nothing here sorts them by
         * approverDate, which is text.
         */
        private List<RecordStepListBean> recordStepList;

        public String getSubmitterDept() {
            return submitterDept;
        }

        public void setSubmitterDept(String submitterDept) {
            this.submitterDept = submitterDept;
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

        public String getNetPoint() {
            return netPoint;
        }

        public void setNetPoint(String netPoint) {
            this.netPoint = netPoint;
        }

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(String selectFlag) {
            this.selectFlag = selectFlag;
        }

        /**
         * Returns the raw text. Only "0" is documented as blocking approve and reject, so a check
         * written as "0".equals(doOperate) treats null and any other value as allowed.
         */
        public String getDoOperate() {
            return doOperate;
        }

        public void setDoOperate(String doOperate) {
            this.doOperate = doOperate;
        }

        public String getSubmitterName() {
            return submitterName;
        }

        public void setSubmitterName(String submitterName) {
            this.submitterName = submitterName;
        }

        public String getSubmitterUrl() {
            return submitterUrl;
        }

        public void setSubmitterUrl(String submitterUrl) {
            this.submitterUrl = submitterUrl;
        }

        public List<CopierBean> getCopier() {
            return copier;
        }

        public void setCopier(List<CopierBean> copier) {
            this.copier = copier;
        }

        public List<RecordStepListBean> getRecordStepList() {
            return recordStepList;
        }

        public void setRecordStepList(List<RecordStepListBean> recordStepList) {
            this.recordStepList = recordStepList;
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

        /** 审批记录一步：审批人 id、名称、头像、时间、操作说明、审批意见 */
        public static class RecordStepListBean {
            /**
             * The approver's id; approverName holds the display text, so keep the two paired when
             * building a step.
             */
            private String approver;
            private String approverName;
            private String approverUrl;
            /**
             * Text as received, so ordering steps by time requires parsing it first.
             */
            private String approverDate;
            /**
             * The step's action text and opinion are independent; either may be null while the
             * other is set, so show each on its own.
             */
            private String desc;
            private String opinion;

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

            public String getApproverDate() {
                return approverDate;
            }

            public void setApproverDate(String approverDate) {
                this.approverDate = approverDate;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getOpinion() {
                return opinion;
            }

            public void setOpinion(String opinion) {
                this.opinion = opinion;
            }
        }
    }
}
