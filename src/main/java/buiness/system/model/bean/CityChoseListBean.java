/*
 * Holds a list of CityChoseBean items in opjson on top of JsonBaseBean; toString prints only that
 * list, not any inherited fields.
 */
package buiness.system.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CityChoseListBean extends JsonBaseBean {
    private List<CityChoseBean> opjson;

    public List<CityChoseBean> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<CityChoseBean> opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        return "CityChoseListBean [opjson=" + opjson + "]";
    }
}
