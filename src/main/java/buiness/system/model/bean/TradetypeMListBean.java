/*
 * Adds an opjson list of TradeMtypeBean items to JsonBaseBean; toString prints only that list,
 * leaving out any inherited fields.
 */
package buiness.system.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class TradetypeMListBean extends JsonBaseBean {
    private List<TradeMtypeBean> opjson;

    public List<TradeMtypeBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<TradeMtypeBean> opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        return "TradetypeListBean [opjson=" + opjson + "]";
    }
}
