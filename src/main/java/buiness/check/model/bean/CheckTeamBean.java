/*
 * Extends BaseBeans and makes the overridden getOpjson return the CheckTeamMessBean held in the
 * public opjson field.
 */
package buiness.check.model.bean;

import core.bean.BaseBeans;

/**
 * 巡检 班组接口
 */

public class CheckTeamBean extends BaseBeans {
    public CheckTeamMessBean opjson;

    /**
     * The override narrows the return type to CheckTeamMessBean.
     */
    @Override
    public CheckTeamMessBean getOpjson() {
        return opjson;
    }

    public void setOpjson(CheckTeamMessBean opjson) {
        this.opjson = opjson;
    }
}
