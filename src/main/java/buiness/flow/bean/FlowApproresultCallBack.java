/*
 * Carries an approval decision, its text and the chosen next approver's id, all as plain strings.
 * approveResult must be compared by value, and any code other than "0", "2" or "3" is stored
 * unchanged.
 */
package buiness.flow.bean;

/**
 * 审批意见结果事件：approveResult（"0" 同意，"2" 驳回，"3" 提交），意见 desc，
 * 选定的下一节点审批人 id。也以 JSON 传给选人页面再带回。
 */
public class FlowApproresultCallBack {
    private String approveResult;
    private String desc;
    private String id;

    public String getApproveResult() {
        return approveResult;
    }

    public void setApproveResult(String approveResult) {
        this.approveResult = approveResult;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
