/*
 * Adds a list of EwayCheckRepari count rows, stored under opjson, to whatever JsonBaseBean already
 * carries.
 */
package buiness.user.check.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class EwayCountCheckBean extends JsonBaseBean {
    private List<EwayCheckRepari> opjson;

    public List<EwayCheckRepari> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<EwayCheckRepari> opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        return "EwayCountCheckBean{" +
                "opjson=" + opjson +
                '}';
    }
}
