/*
 * Groups two lists of photo entries, before and after, typed by nested classes of
 * NewAssessmentFragmentPhotoBean, and is carried by SaveOrderDetailBean.repairPhoto. Both lists
 * stay null until set, and the setters keep the given list reference.
 */
package buiness.repair.model.bean;

import buiness.system.model.bean.NewAssessmentFragmentPhotoBean;

import java.io.Serializable;
import java.util.List;

public class RepairPhoto implements Serializable {
    private List<NewAssessmentFragmentPhotoBean.BeforeBean> before;
    private List<NewAssessmentFragmentPhotoBean.AfterBean> after;

    public List<NewAssessmentFragmentPhotoBean.BeforeBean> getBefore() {
        return before;
    }

    public void setBefore(List<NewAssessmentFragmentPhotoBean.BeforeBean> before) {
        this.before = before;
    }

    public List<NewAssessmentFragmentPhotoBean.AfterBean> getAfter() {
        return after;
    }

    public void setAfter(List<NewAssessmentFragmentPhotoBean.AfterBean> after) {
        this.after = after;
    }
}
