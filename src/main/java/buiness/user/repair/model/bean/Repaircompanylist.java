/*
 * Holds a list of EwayCompanyBean entries in opjson on top of JsonBaseBean, with accessors and a
 * toString that prints the list.
 */
package buiness.user.repair.model.bean;

import buiness.sliding.model.EwayCompanyBean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 调取所有服务商
 */
public class Repaircompanylist extends JsonBaseBean {

    private List<EwayCompanyBean> opjson;

    public List<EwayCompanyBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<EwayCompanyBean> opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        // Each element prints through its own toString; a null list shows as opjson=null.
        return "Repaircompanylist{" +
                "opjson=" + opjson +
                '}';
    }
}
