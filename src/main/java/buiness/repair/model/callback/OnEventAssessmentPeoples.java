/*
 * Holder for one RepairPeoplesBean, reachable as a public field or through its getter and setter;
 * it keeps no other state.
 */
package buiness.repair.model.callback;

import buiness.repair.model.bean.RepairPeoplesBean;

public class OnEventAssessmentPeoples {

    public RepairPeoplesBean repairPeoplesBean;

    public RepairPeoplesBean getRepairPeoplesBean() {
        return repairPeoplesBean;
    }

    public void setRepairPeoplesBean(RepairPeoplesBean repairPeoplesBean) {
        this.repairPeoplesBean = repairPeoplesBean;
    }
}
