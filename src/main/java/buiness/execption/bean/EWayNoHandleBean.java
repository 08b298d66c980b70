/*
 * Extends JsonBaseBean and adds a single opjson field that carries an EWayNoHandleItemBean
 * payload.
 */
package buiness.execption.bean;

import core.bean.JsonBaseBean;

public class EWayNoHandleBean extends JsonBaseBean {


    private EWayNoHandleItemBean opjson;

    public EWayNoHandleItemBean getOpjson() {
        return opjson;
    }

    public void setOpjson(EWayNoHandleItemBean opjson) {
        this.opjson = opjson;
    }
}
