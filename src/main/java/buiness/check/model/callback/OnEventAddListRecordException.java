/*
 * Event object that carries a whole list of CheckRecordBean records at once, the list form of the
 * single-record event. toString prints the list through each record's own toString.
 */
package buiness.check.model.callback;

import buiness.check.model.bean.CheckRecordBean;

import java.util.List;

/**
 * 异常
 */
public class OnEventAddListRecordException {

    public List<CheckRecordBean> checkRecordBean;

    public List<CheckRecordBean> getCheckRecordBean() {
        return checkRecordBean;
    }

    public void setCheckRecordBean(List<CheckRecordBean> checkRecordBean) {
        this.checkRecordBean = checkRecordBean;
    }

    @Override
    public String toString() {
        return "OnEventAddListRecordException [checkRecordBean="
                + checkRecordBean + "]";
    }
}
