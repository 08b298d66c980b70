/*
 * Holds the choices offered when explaining why an item is not handled, in two separate lists
 * whose entries each carry one text. The two entry classes have the same shape but are distinct
 * types, so a list of one cannot be assigned to a field of the other.
 */
package buiness.execption.bean;

import java.util.List;

/**
 * 不处理说明的可选项：运行评估（undoassessment）和原因说明（undoresult）两组，每项一句说明文字。
 */
public class EWayNoHandleItemBean {

    /**
     * Either list may be null when the matching setter was never called, so check both before
     * filling a list view.
     */
    private List<UndoassessmentBean> undoassessment;
    private List<UndoresultBean> undoresult;

    public List<UndoassessmentBean> getUndoassessment() {
        return undoassessment;
    }

    public void setUndoassessment(List<UndoassessmentBean> undoassessment) {
        this.undoassessment = undoassessment;
    }

    public List<UndoresultBean> getUndoresult() {
        return undoresult;
    }

    public void setUndoresult(List<UndoresultBean> undoresult) {
        this.undoresult = undoresult;
    }

    public static class UndoassessmentBean {
        private String descstr;

        public String getDescstr() {
            return descstr;
        }

        public void setDescstr(String descstr) {
            this.descstr = descstr;
        }
    }

    public static class UndoresultBean {
        private String descstr;

        public String getDescstr() {
            return descstr;
        }

        public void setDescstr(String descstr) {
            this.descstr = descstr;
        }
    }
}
