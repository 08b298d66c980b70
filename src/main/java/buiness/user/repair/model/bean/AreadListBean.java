/*
 * Holds a list of AreadBean items in the opjson field on top of JsonBaseBean, with a getter and a
 * setter.
 */
package buiness.user.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

/**
 * 区域Bean
 */
public class AreadListBean extends JsonBaseBean {
    private List<AreadBean> opjson;

    public List<AreadBean> getOpjson() {
        return opjson;
    }
    public void setOpjson(List<AreadBean> opjson) {this.opjson = opjson;}


}
