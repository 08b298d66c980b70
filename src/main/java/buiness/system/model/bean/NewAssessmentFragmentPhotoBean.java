/*
 * Holds the photos shown in a repair assessment, split into a before list and an after list. The
 * two lists use separate nested classes with the same three string fields. The outer class and
 * both nested classes are Serializable, so the whole object, lists included, can go through Java
 * serialization.
 */
package buiness.system.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 维修评价的维修前（before）、维修后（after）照片：每张为说明、拍摄时间和地址
 */
public class NewAssessmentFragmentPhotoBean implements Serializable {

    /**
     * Null when the source gives no before photos; callers must check before iterating.
     */
    private List<BeforeBean> before;
    private List<AfterBean> after;

    public List<BeforeBean> getBefore() {
        return before;
    }

    public void setBefore(List<BeforeBean> before) {
        this.before = before;
    }

    public List<AfterBean> getAfter() {
        return after;
    }

    public void setAfter(List<AfterBean> after) {
        this.after = after;
    }

    /** 维修前照片 */
    public static class BeforeBean implements Serializable {
        /**
         * The nested class must itself be Serializable, or serializing the outer bean fails when
         * it reaches these list items.
         */
        private String descstr;
        private String time;
        /**
         * The photo's location, kept as a plain string.
         */
        private String url;

        public String getDescstr() {
            return descstr;
        }

        public void setDescstr(String descstr) {
            this.descstr = descstr;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** 维修后照片 */
    public static class AfterBean implements Serializable {
        /**
         * Identical fields to BeforeBean, kept as a separate type for the after list.
         */
        private String descstr;
        private String time;
        private String url;

        public String getDescstr() {
            return descstr;
        }

        public void setDescstr(String descstr) {
            this.descstr = descstr;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
