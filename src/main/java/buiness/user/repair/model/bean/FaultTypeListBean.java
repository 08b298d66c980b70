/*
 * Holds a list of FaultTypeBean entries in opjson on top of JsonBaseBean, with a getter and a
 * setter.
 */
package buiness.user.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 * 故障现象List
 */
public class FaultTypeListBean extends JsonBaseBean {

    public List<FaultTypeBean> opjson;

    public List<FaultTypeBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<FaultTypeBean> opjson) {
        this.opjson = opjson;
    }
}
