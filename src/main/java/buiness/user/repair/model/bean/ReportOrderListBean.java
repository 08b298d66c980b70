/*
 * Holds a list of ReportOrderDetailBean orders in opjson on top of JsonBaseBean, with a public
 * field plus accessors.
 */
package buiness.user.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 * 我的报修的 Bean
 */
public class ReportOrderListBean extends JsonBaseBean {

    public List<ReportOrderDetailBean> opjson;

    public List<ReportOrderDetailBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<ReportOrderDetailBean> opjson) {
        this.opjson = opjson;
    }
}
