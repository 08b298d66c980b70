/*
 * Holder for a single RepairPeoplesBean, readable as a public field or through its getter and
 * setter.
 */
package buiness.repair.model.callback;

import buiness.repair.model.bean.RepairPeoplesBean;

public class OnEventAddPeople {

    public RepairPeoplesBean repairPeoplesBean;

    public RepairPeoplesBean getRepairPeoplesBean() {
        return repairPeoplesBean;
    }

    public void setRepairPeoplesBean(RepairPeoplesBean repairPeoplesBean) {
        this.repairPeoplesBean = repairPeoplesBean;
    }
}
