/*
 * Wraps one RepairMessBean in opjson; because getOpjson carries @Override, BaseBeans must declare
 * a getOpjson whose return type this narrower one is compatible with.
 */
package buiness.user.repair.model.bean;

import core.bean.BaseBeans;

public class RepairMessInfoBean extends BaseBeans {
    public RepairMessBean opjson;

    @Override
    public RepairMessBean getOpjson() {
        return opjson;
    }

    public void setOpjson(RepairMessBean opjson) {
        this.opjson = opjson;
    }

    @Override
    public String toString() {
        // Embeds the inner bean's own toString, or null.
        return "RepairMessInfoBean{" + "opjson=" + opjson + '}';
    }
}
