/*
 * Carries the two filter choices to the approval list as strings; either stays null if its setter
 * is never called.
 */
package buiness.flow.bean;

/**
 * 审批列表筛选结果事件：审批状态 checkstatus 和工单类型 jobtype。
 */
public class FlowFilterCallBack {
    private String checkstatus;
    private String jobtype;

    public String getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }
}
