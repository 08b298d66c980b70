/*
 * Reuses the record-step type nested in FlowItemDetailBean, so any change to that type also
 * changes how this history list is read.
 */
package buiness.flow.bean;

import java.util.List;

/**
 * 工单的审批记录：每步与审批详情中的审批记录同型。
 */
public class FlowhistoryBean {
    private List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> opjson;

    public List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> opjson) {
        this.opjson = opjson;
    }
}
