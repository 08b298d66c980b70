/*
 * Holds a list of DeviceSupertypeBean items in opjson on top of JsonBaseBean.
 */
package buiness.user.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 * 获取大厂商List
 */
public class DeviceSupertypeListBean extends JsonBaseBean {
    /**
     * The field is public as well as exposed through its accessors.
     */
    public List<DeviceSupertypeBean> opjson;

    public List<DeviceSupertypeBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<DeviceSupertypeBean> opjson) {
        this.opjson = opjson;
    }
}
