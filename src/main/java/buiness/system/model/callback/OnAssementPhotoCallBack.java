/*
 * Carries the result of acceptance photo shooting as a plain holder: an int type plus one list of
 * before-photos and one of after-photos, both element types nested in
 * NewAssessmentFragmentPhotoBean. Setters store the given list references as they are, and every
 * field stays at its default until set.
 */
package buiness.system.model.callback;

import buiness.system.model.bean.NewAssessmentFragmentPhotoBean;

import java.util.List;

/** 新版工单验收拍摄完成之后回调照片集合 */

public class OnAssementPhotoCallBack {

    /** 照片类型 */
    private int type;

    /** 验收拍摄完成之前的照片集合 */
    private List<NewAssessmentFragmentPhotoBean.BeforeBean> before;

    /** 验收拍摄完成之后的照片集合 */
    private List<NewAssessmentFragmentPhotoBean.AfterBean> after;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
