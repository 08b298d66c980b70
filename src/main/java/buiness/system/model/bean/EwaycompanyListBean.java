/*
 * Adds an opjson list of EwaycompanyBean items to JsonBaseBean; the getter and setter pass the
 * same list reference through.
 */
package buiness.system.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class EwaycompanyListBean extends JsonBaseBean {
    private List<EwaycompanyBean> opjson;

    public List<EwaycompanyBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<EwaycompanyBean> opjson) {
        this.opjson = opjson;
    }
}
