/*
 * Holds a list of TradeTypeBean entries in opjson on top of JsonBaseBean.
 */
package buiness.user.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 * 获取行业类型list的Bean
 */
public class TradeTypeListBean extends JsonBaseBean {
    public List<TradeTypeBean> opjson;

    public List<TradeTypeBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<TradeTypeBean> opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        // Prints the list inside square brackets, with each element through its own toString; a
        // null list prints as opjson=null.
        return "TradeTypeListBean [opjson=" + opjson + "]";
    }

}
