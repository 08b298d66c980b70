/*
 * Wraps a list of ComplainTypeBean entries in opjson on top of JsonBaseBean.
 */
package buiness.user.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 * 申诉类型bean
 */
public class ComplainTypeInfoBean extends JsonBaseBean {

    private List<ComplainTypeBean> opjson;

    public List<ComplainTypeBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<ComplainTypeBean> opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        // Each element prints through its own toString; a null list prints as opjson=null.
        return "ComplainTypeInfoBean{" +
                "opjson=" + opjson +
                '}';
    }
}
